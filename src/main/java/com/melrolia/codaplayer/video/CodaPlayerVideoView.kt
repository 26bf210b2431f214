package com.melrolia.codaplayer.video

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.IBinder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.cast.framework.CastButtonFactory
import com.melrolia.codaplayer.CodaPlayerListeners
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.PlayerType
import com.melrolia.codaplayer.R
import com.melrolia.codaplayer.currentItem
import com.melrolia.codaplayer.dagger.global.CodaGlobalComponent
import com.melrolia.codaplayer.databinding.LayoutVideoViewBinding
import com.melrolia.codaplayer.isPlaying
import com.melrolia.codaplayer.service.CodaPlayerService
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The video with its controls: play/pause through the player, full screen, dismiss, the Cast
 * button, the current item's title and uploader, and spinners while loading or connecting to a
 * Cast device. Its player output comes from the player service's VideoConnector; while the
 * full-screen activity shows, the inline view hands the output over to it.
 */
open class CodaPlayerVideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @Inject
    lateinit var orientationDispatcher: DeviceOrientationDispatcher

    @Inject
    lateinit var listeners: CodaPlayerListeners

    @Inject
    @field:Named("CodaGlobalCoroutineScope")
    lateinit var coroutineScope: CoroutineScope

    @Inject
    lateinit var videoVisibleBroadcaster: VideoVisibleBroadcaster

    val binding = LayoutVideoViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val isFullScreen get() = context is FullScreenVideoActivity
    private val listenerKey = "CodaPlayerVideoView-${System.identityHashCode(this)}"
    private var videoConnector: VideoConnector? = null
    private var isServiceBound = false
    private var state: CodaPlayerState? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            isServiceBound = true
            (service as? CodaPlayerService.CodaPlayerServiceBinder)?.videoConnector?.let {
                videoConnector = it
                it.connectTo(binding.playerView)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binding.playerView.player = null
            videoConnector = null
        }
    }

    /** The inline view gives its output to the full-screen view while that shows, and takes it back after. */
    private val fullScreenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isFullScreen) return
            when (intent.action) {
                FullScreenVideoActivity.ACTION_ON_DISMISSED -> videoConnector?.connectTo(binding.playerView)
            }
        }
    }

    init {
        CodaGlobalComponent.globalInstance(context).inject(this)
        binding.playPauseButton.setOnClickListener { togglePlayPause() }
        binding.fullScreenButton.setImageResource(if (isFullScreen) R.drawable.ic_fullscreen_close else R.drawable.ic_fullscreen)
        binding.fullScreenButton.setOnClickListener { if (isFullScreen) dismiss() else openFullScreen() }
        binding.dismissButton.setOnClickListener { dismiss() }
        runCatching { CastButtonFactory.setUpMediaRouteButton(context.applicationContext, binding.chromecastButton) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        videoVisibleBroadcaster.onVideoDisplayed()
        isServiceBound = context.bindService(Intent(context, CodaPlayerService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        ContextCompat.registerReceiver(context, fullScreenReceiver, IntentFilter(FullScreenVideoActivity.ACTION_ON_DISMISSED),
            ContextCompat.RECEIVER_NOT_EXPORTED)
        coroutineScope.launch { listeners.addStateListener({ state, _ -> show(state) }, listenerKey) }
        show(CodaGlobalComponent.globalInstance(context).getCodaPlayer().playerState)
        orientationDispatcher.listener = { orientation ->
            if (isFullScreen && orientation == Configuration.ORIENTATION_PORTRAIT) dismiss()
            else if (!isFullScreen && orientation == Configuration.ORIENTATION_LANDSCAPE) openFullScreen()
        }
        orientationDispatcher.enable()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        orientationDispatcher.disable()
        coroutineScope.launch { listeners.removeStateListener(listenerKey) }
        context.unregisterReceiver(fullScreenReceiver)
        if (isServiceBound) context.unbindService(serviceConnection)
        isServiceBound = false
        videoVisibleBroadcaster.onVideoDismissed()
    }

    /** Shows the state: the item's title and uploader, play or pause, and what is loading or casting. */
    fun show(state: CodaPlayerState) {
        this.state = state
        val item = state.currentItem
        binding.metadataTitle.text = item?.name
        binding.metadataUploader.text = item?.owner?.displayName
        binding.playPauseButton.setImageResource(if (isPlaying(state)) R.drawable.ic_pause else R.drawable.ic_play)
        binding.loadingSpinner.visibility = visibleIf(state.code == CodaPlayerState.CODE_PREPARING_TO_PLAY || state.code == CodaPlayerState.CODE_PREPARING_TO_PAUSE)
        val cast = state.playerType as? PlayerType.Cast
        binding.castingImageView.visibility = visibleIf(cast != null)
        binding.connectingSpinner.visibility = visibleIf(cast?.connecting == true)
        binding.connectingTextView.visibility = visibleIf(cast?.connecting == true)
        binding.connectingTextView.text = cast?.let { "${context.getString(R.string.cast_connecting_to)} ${it.deviceName}" }
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    private fun togglePlayPause() {
        val player = CodaGlobalComponent.globalInstance(context).getCodaPlayer()
        if (state?.let { isPlaying(it) } == true) player.pause() else player.play()
    }

    private fun openFullScreen() {
        context.startActivity(Intent(context, FullScreenVideoActivity::class.java)
            .putExtra(FullScreenVideoActivity.ORIENTATION_ON_LAUNCH, resources.configuration.orientation)
            .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }

    private fun dismiss() {
        (context as? Activity)?.finish() ?: run { visibility = View.GONE }
    }
}
