package com.melrolia.codaplayer.video

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.widget.LinearLayout
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.MediaSessionHost
import com.melrolia.codaplayer.MediaSessionHost.runUntil
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.currentItem
import com.melrolia.codaplayer.dagger.global.CodaGlobalComponent
import com.melrolia.codaplayer.service.CodaPlayerService
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The video views as the app shows them, bound to the player service's VideoConnector, and the full-screen activity. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.LinkedMediaSession::class, MediaSessionHost.LinkedMediaController::class,
    MediaSessionHost.LinkedTransportControls::class])
class CodaPlayerVideoViewTest {
    private val server = StandInApi.start(null)
    private val app = RuntimeEnvironment.getApplication()
    private val service = MediaSessionHost.startPlayerService()
    private val player = CodaGlobalComponent.globalInstance(app).getCodaPlayer()

    @After
    fun stop() {
        service.destroy()
        server.stop()
    }

    @Test
    fun viewsShowTheItemTogglePlaybackAndOpenFullScreen() {
        val intent = Intent(app, CodaPlayerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, CodaPlayerService::class.java), service.get().onBind(intent))
        assertTrue(StandInApi.withMainLooper { player.login("token-ana") })
        player.loadAndPlay(Base64.getEncoder().encodeToString("Cloudcast:deep-forest".toByteArray()))
        runUntil("playing") { player.playerState.code == CodaPlayerState.CODE_PLAYING }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val noControls = CodaPlayerVideoViewNoControls(activity, null)
        val view = CodaPlayerVideoView(activity, null)
        activity.setContentView(LinearLayout(activity).apply { addView(noControls); addView(view) })
        runUntil("bound") { view.binding.playerView.player != null }
        runUntil("title") { player.playerState.currentItem.let { view.binding.metadataTitle.text == it?.name && view.binding.metadataUploader.text == it?.owner?.displayName } }
        assertEquals(null, noControls.player)

        view.binding.playPauseButton.performClick()
        runUntil("paused") { player.playerState.code == CodaPlayerState.CODE_PAUSED }
        view.binding.playPauseButton.performClick()
        runUntil("playing again") { player.playerState.code == CodaPlayerState.CODE_PLAYING }

        view.binding.fullScreenButton.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FullScreenVideoActivity::class.java.name, started.component?.className)
        val fullScreen = Robolectric.buildActivity(FullScreenVideoActivity::class.java, started).setup()
        val fullView = fullScreen.get().findViewById<CodaPlayerVideoView>(com.melrolia.codaplayer.R.id.coda_player_video_view)!!
        assertEquals(activity.resources.configuration.orientation, fullView.orientationDispatcher.previousOrientation)
        runUntil("full screen") { fullView.binding.playerView.player != null && fullView.binding.metadataTitle.text == player.playerState.currentItem?.name }
        fullView.binding.dismissButton.performClick()
        assertTrue(fullScreen.get().isFinishing)
        fullScreen.pause().stop().destroy()
        runUntil("back inline") { view.binding.playerView.player != null }
    }
}
