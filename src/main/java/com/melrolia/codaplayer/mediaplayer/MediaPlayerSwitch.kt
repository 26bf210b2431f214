package com.melrolia.codaplayer.mediaplayer

import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.compareTo
import com.melrolia.codaplayer.currentItem
import com.melrolia.codaplayer.isPlaying
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The player that the service uses: it plays on the local player and hands playback to a Cast
 * player while CastManager reports a session, and back when the session ends. The item and its
 * position go with each hand-over; the states of the player in use reach this switch's listeners.
 */
class MediaPlayerSwitch(
    private val localMediaPlayer: MediaPlayer,
    private val coroutineScope: CoroutineScope
) : MediaPlayer, CastManager.Listener {

    private var currentMediaPlayer: MediaPlayer = localMediaPlayer

    override val state: CodaPlayerState get() = currentMediaPlayer.state
    override val stateListeners = MediaPlayer.StateListeners(coroutineScope)
    override var onFinishedDelegate: (suspend () -> OnDemandItem?)? = null
        set(value) {
            field = value
            currentMediaPlayer.onFinishedDelegate = value
        }

    init {
        coroutineScope.launch { listenTo(localMediaPlayer) }
    }

    private suspend fun listenTo(mediaPlayer: MediaPlayer) {
        mediaPlayer.stateListeners.addListener(KEY) { state, changeType ->
            if (mediaPlayer === currentMediaPlayer) stateListeners.fireOnStateChangedListeners(state, changeType).join()
        }
    }

    private fun switchTo(mediaPlayer: MediaPlayer) {
        val previous = currentMediaPlayer
        if (previous === mediaPlayer) return
        val previousState = previous.state
        val item = previousState.currentItem
        val wasPlaying = isPlaying(previous.state)
        previous.onFinishedDelegate = null
        if (previous === localMediaPlayer) previous.pause() else previous.release()
        currentMediaPlayer = mediaPlayer
        mediaPlayer.onFinishedDelegate = onFinishedDelegate
        coroutineScope.launch {
            listenTo(mediaPlayer)
            item?.let { mediaPlayer.setCurrentItem(it) }
            if (wasPlaying) mediaPlayer.play()
            // The player taken over may report no change of its own (e.g. the local player kept the item).
            stateListeners.fireOnStateChangedListeners(mediaPlayer.state, mediaPlayer.state compareTo previousState)
        }
    }

    override fun onConnected(castMediaPlayer: CastMediaPlayer) = switchTo(castMediaPlayer)

    override fun onConnecting(connectingCastMediaPlayer: ConnectingCastMediaPlayer) = switchTo(connectingCastMediaPlayer)

    override fun onDisconnected() = switchTo(localMediaPlayer)

    override fun play() = currentMediaPlayer.play()
    override fun pause() = currentMediaPlayer.pause()
    override fun stop() = currentMediaPlayer.stop()
    override fun seek(position: Int) = currentMediaPlayer.seek(position)
    override fun enableMonitoring(userId: String?, envKey: String?) = localMediaPlayer.enableMonitoring(userId, envKey)
    override suspend fun setCurrentItem(item: CodaBaseItem) = currentMediaPlayer.setCurrentItem(item)

    override fun release() {
        if (currentMediaPlayer !== localMediaPlayer) currentMediaPlayer.release()
        localMediaPlayer.release()
    }

    private companion object {
        const val KEY = "MediaPlayerSwitch"
    }
}
