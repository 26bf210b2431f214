/*
 * Turns two inputs into a single visibility signal and broadcasts it. Calls to onVideoDisplayed
 * and onVideoDismissed set whether the video view is active, and lifecycle resume and pause events
 * set whether the app is in the foreground. Each change runs reportVisibility, which broadcasts
 * only when the combined value flips.
 */
package com.melrolia.codaplayer.video

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

class VideoVisibleBroadcaster(private val context: Context) : LifecycleObserver {

    private var appInForeground = false
    private var videoViewActive = false

    /**
     * Evaluated once at construction, so it starts false; after that only reportVisibility updates
     * it, and reading it does not recompute it.
     */
    var isVideoVisible: Boolean = appInForeground && videoViewActive

    fun onVideoDisplayed() {
        videoViewActive = true
        reportVisibility()
    }

    fun onVideoDismissed() {
        videoViewActive = false
        reportVisibility()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResume() {
        appInForeground = true
        reportVisibility()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppPause() {
        appInForeground = false
        reportVisibility()
    }

    private fun reportVisibility() {
        val visible = appInForeground && videoViewActive
        // Suppresses repeats, for example resume while no video is active gives false == false and
        // sends nothing; a later onVideoDisplayed makes it true and sends Visible.
        if (visible == isVideoVisible) return
        isVideoVisible = visible

        if (visible) {
            Timber.tag("CODAVIDEO").d("Visible")
            context.sendBroadcast(Intent(CODAPLAYER_VIDEO_VIEW_DID_BECOME_VISIBLE))
        } else {
            Timber.tag("CODAVIDEO").d("Not Visible")
            context.sendBroadcast(Intent(CODAPLAYER_VIDEO_VIEW_DID_BECOME_NOT_VISIBLE))
        }
    }

    companion object {
        const val CODAPLAYER_VIDEO_VIEW_DID_BECOME_VISIBLE =
            "com.melrolia.CodaPlayer.VideoVisibleBroadcaster.Visible"
        const val CODAPLAYER_VIDEO_VIEW_DID_BECOME_NOT_VISIBLE =
            "com.melrolia.CodaPlayer.VideoVisibleBroadcaster.NotVisible"
    }
}
