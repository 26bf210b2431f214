package com.melrolia.codaplayer

import android.os.Bundle
import androidx.lifecycle.Observer
import com.melrolia.codaplayer.downloads.CodaDownloadServiceConnection
import com.melrolia.codaplayer.downloads.CodaDownloadState
import com.melrolia.codaplayer.images.ImageManager
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase
import com.melrolia.codaplayer.networking.CodaHeaders
import com.melrolia.codaplayer.service.CodaPlayerService
import com.melrolia.codaplayer.service.CodaPlayerServiceConnection
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Each call reaches the player service through its connection: transport controls for playback,
 * custom actions for the queue. Downloads go through the download service's connection and reads
 * through the database.
 */
class CodaPlayerImpl(
    private val playerServiceConnection: CodaPlayerServiceConnection,
    private val downloadServiceConnection: CodaDownloadServiceConnection,
    private val codaDatabase: CodaReadOnlyDatabase,
    private val imageManager: ImageManager,
    override val listeners: CodaPlayerListeners
) : CodaPlayer {

    override var playerState: CodaPlayerState = CodaPlayerState.Empty(PlayerType.Local)
        private set

    private val transportControls get() = playerServiceConnection.getTransportControls()
        ?: null.also { Timber.tag("CODAERROR").e("CodaPlayer is not connected to its service") }

    override suspend fun login(accessToken: String): Boolean = withContext(Dispatchers.Main) {
        CodaHeaders.accessToken = accessToken
        playerServiceConnection.stateChangeListener = { state, changeType ->
            playerState = state
            listeners.emitStateChange(state, changeType)
        }
        playerServiceConnection.queueChangeListener = { listeners.emitQueueChange(it) }
        downloadServiceConnection.connect()
        if (playerServiceConnection.isConnected.value == true) return@withContext true
        suspendCancellableCoroutine { continuation ->
            var connecting = false
            // observeForever hands over the last value at once: only the answer to this connect counts.
            val observer = object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    if (!connecting) return
                    playerServiceConnection.isConnected.removeObserver(this)
                    continuation.resume(value)
                }
            }
            playerServiceConnection.isConnected.observeForever(observer)
            connecting = true
            playerServiceConnection.connect(accessToken)
            continuation.invokeOnCancellation { playerServiceConnection.isConnected.removeObserver(observer) }
        }
    }

    override fun logout() {
        transportControls?.sendCustomAction(CodaPlayerService.ACTION_LOGOUT, null) ?: playerServiceConnection.disconnect()
        downloadServiceConnection.disconnect()
        CodaHeaders.accessToken = null
        playerState = CodaPlayerState.Empty(PlayerType.Local)
    }

    override fun play() {
        transportControls?.play()
    }

    override fun pause() {
        transportControls?.pause()
    }

    override fun seek(positionInSeconds: Int) {
        transportControls?.seekTo(positionInSeconds * 1000L)
    }

    override fun next() {
        transportControls?.skipToNext()
    }

    override fun previous() {
        transportControls?.skipToPrevious()
    }

    override fun goto(index: Int) {
        transportControls?.skipToQueueItem(index.toLong())
    }

    override fun loadAndPlay(id: String) {
        transportControls?.playFromMediaId(id, null)
    }

    override fun loadAndPlayItem(item: CodaBaseItem) =
        sendAction(CodaPlayerService.ACTION_LOAD_AND_PLAY) { putParcelable(CodaPlayerService.KEY_ITEM, item) }

    override fun add(items: List<OnDemandItem>) =
        sendAction(CodaPlayerService.ACTION_ADD) { putParcelableArrayList(CodaPlayerService.KEY_ITEMS, ArrayList(items)) }

    override fun insertItem(item: OnDemandItem, afterIndex: Int) = sendAction(CodaPlayerService.ACTION_INSERT) {
        putParcelable(CodaPlayerService.KEY_ITEM, item)
        putInt(CodaPlayerService.KEY_INDEX, afterIndex + 1)
    }

    override fun move(fromIndex: Int, toIndex: Int) = sendAction(CodaPlayerService.ACTION_MOVE) {
        putInt(CodaPlayerService.KEY_FROM, fromIndex)
        putInt(CodaPlayerService.KEY_INDEX, toIndex)
    }

    override fun removeItem(atIndex: Int) =
        sendAction(CodaPlayerService.ACTION_REMOVE) { putInt(CodaPlayerService.KEY_INDEX, atIndex) }

    override fun clearHistoryAndQueue() = sendAction(CodaPlayerService.ACTION_CLEAR_HISTORY_AND_QUEUE) {}

    override fun switchToQueue() = sendAction(CodaPlayerService.ACTION_SWITCH_TO_QUEUE) {}

    override fun syncQueue() = sendAction(CodaPlayerService.ACTION_SYNC_QUEUE) {}

    override suspend fun getQueueState(): CodaQueueState = codaDatabase.getQueue().queueState

    override suspend fun download(item: OnDemandItem) = downloadServiceConnection.download(item)

    override fun removeDownload(id: String) = downloadServiceConnection.removeDownload(id)

    override fun clearAllDownloads() = downloadServiceConnection.removeAllDownloads()

    override suspend fun getDownloadState(id: String): CodaDownloadState = codaDatabase.getDownloadState(id)

    override suspend fun getDownloadedCount() = downloadServiceConnection.getDownloadedCount()

    override suspend fun getDownloadedIds(from: Int, count: Int): List<String>? =
        downloadServiceConnection.getDownloadedIds(from, count)

    override suspend fun getOnDemandItem(id: String) = codaDatabase.getOnDemandItem(id)

    override suspend fun getOnDemandItems(ids: List<String>) = ids.map { codaDatabase.getOnDemandItem(it) }

    override fun enableMonitoring(userId: String?, envKey: String?) = sendAction(CodaPlayerService.ACTION_ENABLE_MONITORING) {
        putString(CodaPlayerService.KEY_USER_ID, userId)
        putString(CodaPlayerService.KEY_ENV_KEY, envKey)
    }

    override fun amendLiveMetadata(metadata: Bundle) = sendAction(CodaPlayerService.ACTION_AMEND_LIVE_METADATA) { putAll(metadata) }

    override fun versionInfo(): String? = playerServiceConnection.context.let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName
    }

    private fun sendAction(action: String, extras: Bundle.() -> Unit) {
        transportControls?.sendCustomAction(action, Bundle().apply(extras))
    }
}
