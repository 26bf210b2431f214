package com.melrolia.codaplayer.mediaplayer

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.LiveStream
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.PlayerType
import com.melrolia.codaplayer.compareTo
import com.melrolia.codaplayer.helper.ErrorManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Plays on a Cast receiver through its RemoteMediaClient. The receiver loads the item by id and
 * stream URL, with the user's authorization (and [envKey]) in the load's custom data. The state
 * follows the receiver's media status.
 */
class CastMediaPlayer(
    private val remoteMediaClient: RemoteMediaClient,
    private val displayName: String,
    private val authorization: String,
    private val coroutineScope: CoroutineScope,
    private val envKey: String
) : MediaPlayer {
    private val playerType = PlayerType.Cast(false, displayName)
    private var currentItem: CodaBaseItem? = null

    override var state: CodaPlayerState = CodaPlayerState.Empty(playerType)
        private set
    override val stateListeners = MediaPlayer.StateListeners(coroutineScope)
    override var onFinishedDelegate: (suspend () -> OnDemandItem?)? = null

    private val callback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() = updateState()
    }
    private val progressListener = RemoteMediaClient.ProgressListener { progressMs, _ ->
        (currentItem as? OnDemandItem)?.let { currentItem = it.builder { progress = (progressMs / 1000).toInt() }.build() }
        updateState()
    }

    init {
        remoteMediaClient.registerCallback(callback)
        remoteMediaClient.addProgressListener(progressListener, 1000)
    }

    override fun play() {
        remoteMediaClient.play()
    }

    override fun pause() {
        remoteMediaClient.pause()
    }

    override fun stop() {
        remoteMediaClient.stop()
    }

    override fun release() {
        remoteMediaClient.unregisterCallback(callback)
        remoteMediaClient.removeProgressListener(progressListener)
    }

    override suspend fun setCurrentItem(item: CodaBaseItem) {
        currentItem = item
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK).apply {
            putString(MediaMetadata.KEY_TITLE, item.name)
            putString(MediaMetadata.KEY_ARTIST, item.owner.displayName)
        }
        val mediaInfo = MediaInfo.Builder(item.id)
            .apply { item.url?.let { setContentUrl(it) } }
            .setStreamType(if (item is LiveStream) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setMetadata(metadata)
            .build()
        val customData = JSONObject()
            .put("authorization", authorization)
            .put("envKey", envKey)
            .put("situation", item.situation)
        remoteMediaClient.load(
            MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(false)
                .setCurrentTime(((item as? OnDemandItem)?.progress ?: 0) * 1000L)
                .setCustomData(customData)
                .build()
        )
        updateState()
    }

    /** [position] is in seconds. */
    override fun seek(position: Int) {
        remoteMediaClient.seek(MediaSeekOptions.Builder().setPosition(position * 1000L).build())
    }

    override fun enableMonitoring(userId: String?, envKey: String?) = Unit

    private fun updateState() {
        val item = currentItem ?: return changeState(CodaPlayerState.Empty(playerType))
        val builder = CodaPlayerState.NonEmpty.Builder(playerType, item)
        val newState = when (remoteMediaClient.playerState) {
            MediaStatus.PLAYER_STATE_PLAYING -> builder.playing
            MediaStatus.PLAYER_STATE_PAUSED -> builder.paused
            MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING ->
                if (state.code == CodaPlayerState.CODE_PAUSED) builder.preparingToPause else builder.preparingToPlay
            else -> when (remoteMediaClient.idleReason) {
                MediaStatus.IDLE_REASON_FINISHED -> builder.finished
                MediaStatus.IDLE_REASON_ERROR -> builder.error(ErrorManager.ERROR_CAST_ERROR, "Cast playback error on $displayName")
                else -> builder.paused
            }
        }
        val wasFinished = state is CodaPlayerState.Finished
        changeState(newState)
        if (newState is CodaPlayerState.Finished && !wasFinished) {
            coroutineScope.launch { onFinishedDelegate?.invoke()?.let { setCurrentItem(it); play() } }
        }
    }

    private fun changeState(newState: CodaPlayerState) {
        val changeType = newState compareTo state
        state = newState
        stateListeners.fireOnStateChangedListeners(newState, changeType)
    }
}
