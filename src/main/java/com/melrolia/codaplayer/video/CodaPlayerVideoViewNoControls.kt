/*
 * Playback surface without built-in controls that gets its player from CodaPlayerService.
 * Attaching to a window reports the video as displayed and binds to the service; once the binder
 * arrives, its VideoConnector is given this view. Detaching unbinds if a bind was made and reports
 * the video as dismissed. isServiceBound records the bind call, so unbind runs at most once per
 * bind.
 */
package com.melrolia.codaplayer.video

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.melrolia.codaplayer.dagger.global.CodaGlobalComponent
import com.melrolia.codaplayer.service.CodaPlayerService
import javax.inject.Inject

open class CodaPlayerVideoViewNoControls(context: Context, attrs: AttributeSet?) :
    StyledPlayerView(context, attrs) {

    @Inject
    lateinit var videoVisibleBroadcaster: VideoVisibleBroadcaster

    private var videoConnector: VideoConnector? = null

    private val serviceConnection = CodaPlayerVideoServiceConnection()
    private var isServiceBound = false

    init {
        CodaGlobalComponent.globalInstance(context).inject(this)
        // Turns off StyledPlayerView's controller, so no playback controls appear.
        useController = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        videoVisibleBroadcaster.onVideoDisplayed()
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(
            Intent(context, CodaPlayerService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        isServiceBound = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unbinds whenever bindService was called, whether or not a connection has arrived.
        if (isServiceBound) {
            context.unbindService(serviceConnection)
            isServiceBound = false
        }
        videoVisibleBroadcaster.onVideoDismissed()
    }

    inner class CodaPlayerVideoServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            isServiceBound = true
            // A binder of any other type, or one without a connector, leaves the view unconnected.
            val binder = service as? CodaPlayerService.CodaPlayerServiceBinder
            binder?.videoConnector?.let {
                videoConnector = it
                it.connectTo(this@CodaPlayerVideoViewNoControls)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Called when the service's process is lost. The player is cleared but the binding
            // itself stays, so detaching still unbinds.
            this@CodaPlayerVideoViewNoControls.player = null
            videoConnector = null
        }
    }


}
