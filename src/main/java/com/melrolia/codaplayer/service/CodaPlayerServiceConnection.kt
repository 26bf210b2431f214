/*
 * Connects a client to the player service and relays its session events. connect creates one
 * MediaBrowserCompat with the access token in its root hints. Once the browser reports a
 * connection, a MediaControllerCompat is built on the service's session token, its callback is
 * registered and isConnected turns true. Queue and state events are unpacked from their bundles
 * and passed, each in its own coroutine on coroutineScope, to queueChangeListener and
 * stateChangeListener. A logout event disconnects. Subclasses supply only the service's component
 * name.
 */
package com.melrolia.codaplayer.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat

import androidx.lifecycle.MutableLiveData

import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.CodaQueueState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

abstract class CodaPlayerServiceConnection(
    val context: Context,
    val coroutineScope: CoroutineScope,
) {
    /**
     * Created on the first connect and reused on every later one.
     */
    private var mediaBrowser: MediaBrowserCompat? = null
    /**
     * Assigned only in onConnected, so it is read only behind an isConnected check or a non-null
     * controller callback.
     */
    private lateinit var mediaController: MediaControllerCompat
    private var mediaBrowserConnectionCallback: MediaBrowserConnectionCallback? = null
    private var mediaControllerCallback: MediaControllerCallback? = null
    /**
     * True from connect until any connection callback reports success, suspension or failure; it
     * blocks a second attempt while one is pending.
     */
    private var connecting = false

    var queueChangeListener: (suspend (CodaQueueState) -> Unit)? = null
        set(value) {
            field = value
        }

    var stateChangeListener: (suspend (CodaPlayerState, CodaPlayerState.ChangeType) -> Unit)? = null
        set(value) {
            field = value
        }

    abstract val componentName: ComponentName
    /**
     * Written with postValue, so reads in connect, disconnect and getTransportControls see a
     * change only after the main thread runs the posted update.
     */
    val isConnected = MutableLiveData<Boolean>()

    fun connect(accessToken: String) {
        Timber.tag("CODAPLAYER").i("connect")
        if (isConnected.value == true || connecting) {
            return
        }
        connecting = true

        if (mediaBrowserConnectionCallback == null) {
            mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)
        }

        val authBundle = Bundle()
        // This key equals the service's KEY_ACCESS_TOKEN, which the service honours only for a
        // client running under its own uid.
        authBundle.putString("com.melrolia.codaplayer.key.AccessTokenKey", accessToken)

        // The token is taken only when the browser is first built; later calls reconnect with the
        // original hints.
        if (mediaBrowser == null) {
            mediaBrowser = MediaBrowserCompat(
                context,
                componentName, mediaBrowserConnectionCallback,
                authBundle
            )
        }

        mediaBrowser?.connect()
    }

    fun disconnect() {
        Timber.tag("CODAPLAYER").i("disconnect")
        if (isConnected.value != true) {
            return
        }

        // Unregistering first stops any further session events from reaching the listeners.
        mediaControllerCallback?.let { mediaController.unregisterCallback(it) }
        mediaControllerCallback = null
        mediaBrowser?.disconnect()
        context.stopService(Intent(context, CodaPlayerService::class.java))
        isConnected.postValue(false)

        // Listeners are cleared, so callers must set them again after reconnecting.
        queueChangeListener = null
        stateChangeListener = null
    }

    /**
     * Null whenever no connection is up.
     */
    fun getTransportControls(): MediaControllerCompat.TransportControls? {
        return if (isConnected.value == true) {
            mediaController.transportControls
        } else {
            null
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onSessionEvent(event: String?, extras: Bundle?) {
            if (event == null) {
                return
            }
            // Unknown events are ignored.
            when (event) {
                "com.melrolia.codaplayer.event.OnQueueChanged" -> handleOnQueueChanged(extras)
                "com.melrolia.codaplayer.event.OnStateChanged" -> handleOnStateChanged(extras)
                "com.melrolia.codaplayer.event.OnNonFatalError" -> handleNonFatalError(extras)
                "com.melrolia.codaplayer.event.OnLogout" -> handleLogout()
            }
        }

        override fun onSessionDestroyed() {
            Timber.tag("CODAPLAYER").i("MediaControllerCallback.onSessionDestroyed")
            // A destroyed session is handled as a suspension: isConnected turns false and connect
            // may run again.
            mediaBrowserConnectionCallback?.onConnectionSuspended()
        }

        private fun handleLogout() {
            disconnect()
        }

        private fun handleNonFatalError(extras: Bundle?) {
            // Only errors that carry a message are logged.
            extras?.let { bundle ->
                val code = bundle.getInt("com.melrolia.codaplayer.key.exception.CODE")
                bundle.getString("com.melrolia.codaplayer.key.exception.Message")?.let { message ->
                    Timber.tag("CODAERROR").e("%d %s", code, message)
                }
            }
        }

        private fun handleOnQueueChanged(extras: Bundle?) {
            extras?.let { bundle ->
                val queueState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("com.melrolia.codaplayer.key.QueueState", CodaQueueState::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<android.os.Parcelable>("com.melrolia.codaplayer.key.QueueState") as? CodaQueueState
                }
                queueState?.let {
                    Timber.tag("CODAQUEUE").v("handleOnQueueChanged %s", it)
                    // The listener is read when the coroutine runs, not when the event arrives. If
                    // it is null then, the event is lost.
                    coroutineScope.launch { queueChangeListener?.invoke(it) }
                }
            }
        }

        private fun handleOnStateChanged(extras: Bundle?) {
            extras?.let { bundle ->
                val playerState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("com.melrolia.codaplayer.key.PlayerState", CodaPlayerState::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<android.os.Parcelable>("com.melrolia.codaplayer.key.PlayerState") as? CodaPlayerState
                }
                // The state is delivered only when both it and its change type unpack.
                playerState?.let { playerState ->
                    val changeType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(
                            "com.melrolia.codaplayer.key.PlayerStateChangeType",
                            CodaPlayerState.ChangeType::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<android.os.Parcelable>("com.melrolia.codaplayer.key.PlayerStateChangeType") as? CodaPlayerState.ChangeType
                    }
                    changeType?.let {
                        Timber.tag("CODASTATE").v("handleOnStateChanged $playerState ${it.type}")
                        coroutineScope.launch { stateChangeListener?.invoke(playerState, it) }
                    }
                }
            }
        }
    }

    private inner class MediaBrowserConnectionCallback(
        private val context: Context
    ) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            Timber.tag("CODAPLAYER").i("MediaBrowserConnectionCallback.onConnected")
            mediaBrowser?.let { mediaBrowser ->
                mediaControllerCallback?.let { mediaController.unregisterCallback(it) }
                val controllerCallback = MediaControllerCallback()
                mediaController =
                    MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                        registerCallback(controllerCallback)
                    }
                mediaControllerCallback = controllerCallback
                // The connected flag and connecting are set only after the controller exists, so
                // transport controls are never requested from a missing controller.
                isConnected.postValue(true)
                connecting = false
            }
        }

        override fun onConnectionSuspended() {
            Timber.tag("CODAPLAYER").i("MediaBrowserConnectionCallback.onConnectionSuspended")
            isConnected.postValue(false)
            // Clearing connecting here lets a later connect call try again.
            connecting = false
        }

        override fun onConnectionFailed() {
            Timber.tag("CODAPLAYER").i("MediaBrowserConnectionCallback.onConnectionFailed")
            isConnected.postValue(false)
            // A failed attempt leaves the existing browser in place for the next connect call to
            // reuse.
            connecting = false
        }
    }
}
