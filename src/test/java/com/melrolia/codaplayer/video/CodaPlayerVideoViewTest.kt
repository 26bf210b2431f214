package com.melrolia.codaplayer.video

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.widget.LinearLayout
import androidx.startup.InitializationProvider
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.MediaSessionHost
import com.melrolia.codaplayer.MediaSessionHost.runUntil
import com.melrolia.codaplayer.R
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.currentItem
import com.melrolia.codaplayer.dagger.global.CodaGlobalComponent
import com.melrolia.codaplayer.isPlaying
import com.melrolia.codaplayer.reporting.ReportingManager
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
    // A device starts the manifest's providers (androidx.startup's: the process lifecycle) before the app; Robolectric doesn't.
    private val startup = Robolectric.setupContentProvider(InitializationProvider::class.java)
    private val server = StandInApi.start(null)
    private val app = RuntimeEnvironment.getApplication()
    private val service = MediaSessionHost.startPlayerService()
    private val player = CodaGlobalComponent.globalInstance(app).getCodaPlayer()
    private val states = mutableListOf<CodaPlayerState>()

    init {
        StandInApi.withMainLooper { player.listeners.addStateListener({ state, _ -> states.add(state) }, "test") }
    }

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

        // Shown while the app is resumed: the reporting manager hears that video is visible.
        val visible = shadowOf(app).broadcastIntents.single { it.action == VideoVisibleBroadcaster.CODAPLAYER_VIDEO_VIEW_DID_BECOME_VISIBLE }
        assertTrue(shadowOf(app).getReceiversForIntent(visible).any { it is ReportingManager.VideoVisibleBroadcastReceiver })

        // Robolectric's AudioTrack counts each byte written as played, so the short stand-in show can end, and the next
        // item start, at any time, even paused: each click is judged by the states after it, until both ways are seen.
        val ways = mutableSetOf<Boolean>()
        for (i in 0 until 20) {
            if (ways.size == 2) break
            runUntil("the view shows the state") { shows(R.drawable.ic_pause, view) == isPlaying(player.playerState) }
            val wasPlaying = shows(R.drawable.ic_pause, view)
            states.clear()
            view.binding.playPauseButton.performClick()
            runUntil(if (wasPlaying) "paused" else "playing") { states.any { isPlaying(it) != wasPlaying } }
            ways += wasPlaying
        }
        assertEquals(setOf(true, false), ways)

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

    private fun shows(drawable: Int, view: CodaPlayerVideoView) = shadowOf(view.binding.playPauseButton.drawable).createdFromResId == drawable
}
