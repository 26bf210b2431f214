package com.melrolia.codaplayer.mediaplayer

import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.cache.Cache
import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.CodaPlayerState.ChangeType
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.PlayerType
import com.melrolia.codaplayer.compareTo
import com.melrolia.codaplayer.exoplayer.MediaSourceFactory
import com.melrolia.codaplayer.helper.ErrorManager
import com.melrolia.codaplayer.helper.NonTranscodedStreamInfoException
import com.melrolia.codaplayer.isPlaying
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase
import com.melrolia.codaplayer.networking.OnDemandItemFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The local player, on ExoPlayer. Its state is built from ExoPlayer's with the current item, whose
 * progress (in seconds) follows the playback position while it plays. An on-demand item that has no
 * transcoded (DASH) stream and isn't downloaded is fetched again for its newest stream info first;
 * when that fetch fails, the item plays from the stream it has.
 */
class ExoMediaPlayer(
    private val player: ExoPlayer,
    private val mediaSourceFactory: MediaSourceFactory,
    private val coroutineScope: CoroutineScope,
    private val downloadCache: Cache,
    private val onDemandItemFetcher: OnDemandItemFetcher,
    private val database: CodaReadOnlyDatabase,
) : MediaPlayer, Player.Listener {

    override var state: CodaPlayerState = CodaPlayerState.Empty(PlayerType.Local)
        private set
    override val stateListeners = MediaPlayer.StateListeners(coroutineScope)
    override var onFinishedDelegate: (suspend () -> OnDemandItem?)? = null

    private var currentItem: CodaBaseItem? = null
    private var error: ExoPlaybackException? = null
    private var shouldPlayOnFinished = false
    private var progressJob: Job? = null

    /** An item loaded within this many seconds of its end starts again from the beginning. */
    private var thresholdForRestart = 0

    init {
        player.addListener(this)
    }

    fun setThresholdForRestart(threshold: Int) {
        thresholdForRestart = threshold
    }

    override fun play() {
        if (error != null || player.playbackState == Player.STATE_IDLE) {
            error = null
            player.prepare()
        }
        player.playWhenReady = true
    }

    override fun pause() {
        player.playWhenReady = false
    }

    override fun stop() {
        player.stop()
        player.clearMediaItems()
        currentItem = null
        updateState()
    }

    override fun release() {
        progressJob?.cancel()
        player.removeListener(this)
        player.release()
    }

    override suspend fun setCurrentItem(item: CodaBaseItem) {
        val playable = if (item is OnDemandItem) withNewestStream(item) else item
        error = null
        currentItem = playable
        val mediaSource = mediaSourceFactory.build(playable)
        if (mediaSource == null) {
            setErrorState(ErrorManager.ERROR_INVALID_MEDIA_SOURCE, "No media source for ${playable.id}")
            return
        }
        val startSeconds = (playable as? OnDemandItem)?.let {
            if (it.duration > 0 && it.progress >= it.duration - thresholdForRestart) 0 else it.progress
        } ?: 0
        player.setMediaSource(mediaSource, startSeconds * 1000L)
        player.prepare()
        updateState()
    }

    /** [position] is in seconds, as the items' progress is. */
    override fun seek(position: Int) {
        player.seekTo(position * 1000L)
        updateState()
    }

    override fun enableMonitoring(userId: String?, envKey: String?) {
        Timber.tag("CODAPLAYER").i("enableMonitoring %s", userId)
    }

    private suspend fun withNewestStream(item: OnDemandItem): OnDemandItem {
        if (item.streamInfo.dashUrl != null || database.isInDownloads(item.id) || isInDownloadCache(item)) {
            return item
        }
        Timber.tag("CODAPLAYER").i(NonTranscodedStreamInfoException(item.id).message)
        val fetched = onDemandItemFetcher.fetch(item.id) ?: return item
        return fetched.builder {
            progress = item.progress
            isUpNext = item.isUpNext
            situation = item.situation
            pingUUID = item.pingUUID
        }.build()
    }

    /** The downloads cache keys a stream by its URL, or by the URL's path (see CacheDataSourceModule). */
    private fun isInDownloadCache(item: OnDemandItem): Boolean = item.url?.let { url ->
        downloadCache.isCached(url, 0, 1) || downloadCache.isCached(Uri.parse(url).path.toString(), 0, 1)
    } == true

    private fun setErrorState(code: Int, message: String) {
        val item = currentItem ?: return
        changeState(CodaPlayerState.NonEmpty.Builder(PlayerType.Local, item).error(code, message))
    }

    private fun updateState() {
        val item = currentItem
        if (item is OnDemandItem && player.playbackState != Player.STATE_IDLE) {
            currentItem = item.builder { progress = (player.currentPosition / 1000).toInt() }.build()
        }
        changeState(
            CodaPlayerState.from(
                PlayerType.Local,
                currentItem,
                CodaPlayerState.ExoPlayerState(error, player.playWhenReady, player.playbackState, shouldPlayOnFinished)
            )
        )
    }

    private fun changeState(newState: CodaPlayerState) {
        val changeType = newState compareTo state
        state = newState
        stateListeners.fireOnStateChangedListeners(newState, changeType)
        if (isPlaying(newState)) startProgressUpdates() else progressJob?.cancel()
    }

    private fun startProgressUpdates() {
        if (progressJob?.isActive == true) return
        progressJob = coroutineScope.launch {
            while (isActive) {
                delay(1000)
                updateState()
            }
        }
    }

    private fun playNext() = coroutineScope.launch {
        shouldPlayOnFinished = true
        updateState()
        val next = onFinishedDelegate?.invoke()
        shouldPlayOnFinished = false
        if (next != null) {
            setCurrentItem(next)
            play()
        } else {
            updateState()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED && onFinishedDelegate != null) {
            playNext()
        } else {
            updateState()
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = updateState()

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) =
        updateState()

    override fun onPlayerError(playbackError: PlaybackException) {
        error = playbackError as? ExoPlaybackException
        Timber.tag("CODAERROR").e(playbackError, "ExoMediaPlayer playback error")
        updateState()
    }
}
