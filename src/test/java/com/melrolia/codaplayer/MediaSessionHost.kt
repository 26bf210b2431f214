package com.melrolia.codaplayer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.MediaMetadata
import android.media.Rating
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.media.MediaBrowserServiceCompat
import com.melrolia.codaplayer.dagger.global.CodaGlobalComponent
import com.melrolia.codaplayer.service.CodaPlayerService
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.reflector.Accessor
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Test host stand-in for the device's media session service, which Robolectric leaves out: a
 * controller's transport controls and media buttons reach the callback of the session whose
 * token it holds, the session's events reach its controllers' callbacks, and controllers read the
 * session's playback state and metadata. Give the shadows to `@Config(shadows = ...)`.
 */
object MediaSessionHost {
    private class Session(val callback: MediaSession.Callback, val handler: Handler)

    private val sessions = mutableMapOf<MediaSession.Token, Session>()
    private val controllers = mutableListOf<LinkedMediaController>()
    private val sessionStates = mutableMapOf<MediaSession.Token, PlaybackState>()
    private val sessionMetadata = mutableMapOf<MediaSession.Token, MediaMetadata>()

    private fun post(token: MediaSession.Token, call: MediaSession.Callback.() -> Unit) {
        sessions[token]?.let { session -> session.handler.post { session.callback.call() } }
    }

    /**
     * The player service as the app has it: created, bound by media-browser clients, and the
     * app's launcher activity that its session opens. A new global component is built for it.
     */
    fun startPlayerService(): ServiceController<CodaPlayerService> {
        val app = RuntimeEnvironment.getApplication()
        sessions.clear(); controllers.clear(); sessionStates.clear(); sessionMetadata.clear()
        CodaGlobalComponent.Companion::class.java.getDeclaredField("component").apply { isAccessible = true }.set(CodaGlobalComponent.Companion, null)
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = app.packageName; name = "Launcher" } })
        val controller = Robolectric.buildService(CodaPlayerService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CodaPlayerService::class.java),
            controller.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        return controller
    }

    /**
     * Runs the main looper until [done], or fails after about ten seconds. The clock moves on by
     * 10 ms only every fifth round, so that the player's thread, which takes a short show's audio
     * at once, leaves time for the main thread's steps between.
     */
    fun runUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 2000) {
            if (done()) return
            if (i % 5 == 4) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) else shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Implements(MediaSession::class)
    class LinkedMediaSession : ShadowMediaSession() {
        @RealObject
        private lateinit var session: MediaSession

        @Implementation
        protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
            if (callback == null) sessions.remove(session.sessionToken)
            else sessions[session.sessionToken] = Session(callback, handler ?: Handler(Looper.myLooper()!!))
            // the callback's own media-button handling reads the session it is set on
            reflector(SessionReflector::class.java, session).setCallback(callback, handler)
        }

        @Implementation
        protected fun sendSessionEvent(event: String, extras: Bundle?) {
            controllers.filter { it.token == session.sessionToken }.forEach { controller ->
                controller.callbacks.forEach { callback ->
                    Handler(Looper.getMainLooper()).post { callback.onSessionEvent(event, extras) }
                }
            }
        }

        @Implementation
        protected fun setPlaybackState(state: PlaybackState?) {
            state?.let { sessionStates[session.sessionToken] = it }
            reflector(SessionReflector::class.java, session).setPlaybackStateField(state)
            controllers.filter { it.token == session.sessionToken }.forEach { it.executeOnPlaybackStateChanged(state) }
        }

        @Implementation
        protected fun setMetadata(data: MediaMetadata?) {
            data?.let { sessionMetadata[session.sessionToken] = it }
        }
    }

    @ForType(MediaSession::class)
    interface SessionReflector {
        @Direct fun setCallback(callback: MediaSession.Callback?, handler: Handler?)
        @Accessor("mPlaybackState") fun setPlaybackStateField(state: PlaybackState?)
    }

    @Implements(MediaController::class)
    class LinkedMediaController : ShadowMediaController() {
        var token: MediaSession.Token? = null

        @Implementation
        override fun __constructor__(context: Context, token: MediaSession.Token) {
            super.__constructor__(context, token)
            this.token = token
            controllers.add(this)
        }

        @Implementation
        override fun getPlaybackState(): PlaybackState? = token?.let { sessionStates[it] }

        @Implementation
        override fun getMetadata(): MediaMetadata? = token?.let { sessionMetadata[it] }

        @Implementation
        protected fun dispatchMediaButtonEvent(keyEvent: KeyEvent): Boolean {
            token?.let { post(it) { onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent)) } }
            return true
        }
    }

    @Implements(MediaController.TransportControls::class)
    class LinkedTransportControls {
        @RealObject
        private lateinit var controls: MediaController.TransportControls

        private fun send(call: MediaSession.Callback.() -> Unit) {
            val controller = controls.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(controls)
            Shadow.extract<LinkedMediaController>(controller).token?.let { post(it, call) }
        }

        @Implementation protected fun play() = send { onPlay() }
        @Implementation protected fun pause() = send { onPause() }
        @Implementation protected fun stop() = send { onStop() }
        @Implementation protected fun seekTo(pos: Long) = send { onSeekTo(pos) }
        @Implementation protected fun skipToNext() = send { onSkipToNext() }
        @Implementation protected fun skipToPrevious() = send { onSkipToPrevious() }
        @Implementation protected fun skipToQueueItem(id: Long) = send { onSkipToQueueItem(id) }
        @Implementation protected fun playFromMediaId(mediaId: String, extras: Bundle?) = send { onPlayFromMediaId(mediaId, extras) }
        @Implementation protected fun playFromSearch(query: String, extras: Bundle?) = send { onPlayFromSearch(query, extras) }
        @Implementation protected fun setRating(rating: Rating) = send { onSetRating(rating) }
        @Implementation protected fun sendCustomAction(action: String, args: Bundle?) = send { onCustomAction(action, args ?: Bundle()) }
    }
}
