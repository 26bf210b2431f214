/*
 * Turns Google Cast session lifecycle callbacks into connecting, connected and disconnected
 * notifications for a single Listener. setContext registers the session listener with the shared
 * CastContext and attaches to any session that is already running. Setting listener also triggers
 * that attach. One CastMediaPlayer is cached and reused until a disconnect clears it. A failed
 * CastContext lookup yields null, so without Cast the manager simply reports nothing.
 */
package com.melrolia.codaplayer.mediaplayer

import android.content.Context

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.melrolia.codaplayer.networking.CodaHeaders

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

class CastManager(val coroutineScope: CoroutineScope) {

    interface Listener {
        fun onConnected(castMediaPlayer: CastMediaPlayer)
        fun onConnecting(connectingCastMediaPlayer: ConnectingCastMediaPlayer)
        fun onDisconnected()
    }

    /**
     * Cached player, so repeated started or resumed callbacks hand the listener the same instance;
     * only disconnect clears it.
     */
    private var castMediaPlayer: CastMediaPlayer? = null

    /**
     * Any assignment, even to null, re-runs connectToCurrentSession, so a listener set after a
     * session began still gets onConnected.
     */
    var listener: Listener? by Delegates.observable<Listener?>(null) { _, _, _ ->
        connectToCurrentSession()
    }

    /**
     * Starting and resuming map to connectingTo, started and resumed to connectTo, and all ending,
     * suspended and failure callbacks to disconnect. Ending and ended both disconnect, so one
     * session can produce two onDisconnected calls.
     */
    private val sessionManagerListener = object : SessionManagerListener<CastSession> {
        override fun onSessionEnded(castSession: CastSession, error: Int) {
            // The empty anonymous object's enclosingMethod gives the name of the callback it sits
            // in, used as the log message.
            logDebugInfo(object {}.javaClass.enclosingMethod?.name, castSession,
                "error: $error")
            disconnect()
        }

        override fun onSessionEnding(castSession: CastSession) {
            logDebugInfo(object {}.javaClass.enclosingMethod?.name, castSession)
            disconnect()
        }

        override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
            logDebugInfo(object {}.javaClass.enclosingMethod?.name, castSession,
                "error: $error")
            logError(error, object {}.javaClass.enclosingMethod?.name)
            disconnect()
        }

        override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
            logDebugInfo(object {}.javaClass.enclosingMethod?.name, castSession,
                "wasSuspended: $wasSuspended")
            connectTo(castSession)
        }

        override fun onSessionResuming(castSession: CastSession, sessionId: String) {
            logDebugInfo(object {}.javaClass.enclosingMethod?.name, castSession,
                "sessionId: $sessionId")
            connectingTo(castSession)
        }

        override fun onSessionStartFailed(castSession: CastSession, error: Int) {
            logDebugInfo(object {}.javaClass.enclosingMethod?.name, castSession,
                "error: $error")
            logError(error, object {}.javaClass.enclosingMethod?.name)
            disconnect()
        }

        override fun onSessionStarted(castSession: CastSession, sessionId: String) {
            logDebugInfo(object {}.javaClass.enclosingMethod?.name, castSession,
                "sessionId: $sessionId")
            connectTo(castSession)
        }

        override fun onSessionStarting(castSession: CastSession) {
            logDebugInfo(object {}.javaClass.enclosingMethod?.name, castSession)
            connectingTo(castSession)
        }

        override fun onSessionSuspended(castSession: CastSession, reason: Int) {
            logDebugInfo(object {}.javaClass.enclosingMethod?.name, castSession,
                "reason: $reason")
            disconnect()
        }
    }

    private fun connectTo(castSession: CastSession) {
        val remoteMediaClient = castSession.remoteMediaClient
        // Both the application connection result and the remote media client must be present;
        // otherwise nothing is reported and listener state is left unchanged.
        if (castSession.applicationConnectionResult != null &&
            remoteMediaClient != null
        ) {
            val displayName = castSession.castDevice?.friendlyName ?: "Cast Device"
            // With no access token, no player is created and onConnected is skipped.
            CodaHeaders.accessToken?.let { authorization ->
                val newSession = castMediaPlayer ?: CastMediaPlayer(remoteMediaClient, displayName, authorization, coroutineScope, "null")
                // A cached player is kept as is, so its client, name and token stay those of the
                // session that first built it.
                castMediaPlayer = newSession
                listener?.onConnected(newSession)
            }
        }
    }

    private fun connectToCurrentSession() {
        val castSession = getCastContext()
            ?.sessionManager
            ?.currentSession as? CastSession
        castSession?.let { connectTo(it) }
    }

    private fun connectingTo(castSession: CastSession) {
        val displayName = castSession.castDevice?.friendlyName ?: "Cast Device"
        // Each call builds a new ConnectingCastMediaPlayer that carries only the device name.
        listener?.onConnecting(ConnectingCastMediaPlayer(displayName, coroutineScope))
    }

    private fun disconnect() {
        // The listener is told before the cached player is dropped, so the next connectTo builds a
        // fresh one.
        listener?.onDisconnected()
        castMediaPlayer = null
    }

    private fun logDebugInfo(msg: String?, castSession: CastSession?, params: String? = null) {
        Timber.tag("CODACAST").i("%s deviceId: %s, isOnLocalNetwork:%b params:%s",
            msg,
            castSession?.castDevice?.deviceId,
            castSession?.castDevice?.isOnLocalNetwork,
            params)
    }

    private fun logError(error: Int, msg: String?) {
        Timber.tag("CODACAST").e(msg, error)
    }

    fun getCastContext(): CastContext? {
        // Any RuntimeException from the shared-instance lookup becomes null, and callers then skip
        // their Cast work.
        val ctx: CastContext? = try {
            CastContext.getSharedInstance()
        } catch (e: RuntimeException) {
            null
        }
        return ctx
    }

    fun setContext(context: Context) {
        getCastContext()?.sessionManager?.apply {
            // Removing before adding keeps repeated setContext calls from registering the same
            // listener twice.
            removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
            try {
                addSessionManagerListener(sessionManagerListener, CastSession::class.java)
                connectToCurrentSession()
            } catch (e: RuntimeException) {
                // What else can we do really.
            }
        }
    }
}
