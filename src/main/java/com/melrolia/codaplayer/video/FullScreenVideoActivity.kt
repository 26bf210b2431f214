/*
 * Hosts a full-screen copy of the video view and tells the rest of the app, through broadcasts,
 * when it appears and when it goes away. The launching intent may carry the orientation that was
 * active before, which is handed to the view's orientation dispatcher. Start sends the displayed
 * broadcast and destroy sends the dismissed one. Because stop always calls finish, the screen
 * never stays behind in the background, so every dismissal ends in destroy.
 */
package com.melrolia.codaplayer.video

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.melrolia.codaplayer.databinding.ActivityFullScreenVideoBinding

class FullScreenVideoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFullScreenVideoBinding

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullScreenVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // With no extras at all this stores null; with extras that lack the key, Bundle.getInt
        // gives 0.
        binding.codaPlayerVideoView.orientationDispatcher.previousOrientation = intent.extras?.getInt(ORIENTATION_ON_LAUNCH)
    }

    override fun onDestroy() {
        super.onDestroy()
        sendBroadcast(Intent(ACTION_ON_DISMISSED))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, not only the first.
        sendBroadcast(Intent(ACTION_ON_DISPLAYED))
    }

    override fun onStop() {
        super.onStop()
        // Ending here sends the activity on to onDestroy, which emits the dismissed broadcast.
        finish()
    }

    companion object {
        const val ORIENTATION_ON_LAUNCH = "com.melrolia.CodaPlayer.FullScreenVideoActivity.orientation"
        const val ACTION_ON_DISPLAYED = "com.melrolia.CodaPlayer.FullScreenVideoActivity.onDisplayed"
        const val ACTION_ON_DISMISSED = "com.melrolia.CodaPlayer.FullScreenVideoActivity.onDismissed"
    }
}
