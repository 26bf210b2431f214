package com.melrolia.codaplayer

import android.annotation.SuppressLint
import com.melrolia.codaplayer.downloads.CodaDownloadState
import com.melrolia.codaplayer.downloads.DownloadStateEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/** The player information that a CodaPlayerDelegate hears of is the player's state. */
typealias CodaPlayerInfo = CodaPlayerState

/**
 * Queue changes go to CodaPlayerQueueDelegate, not this one.
 */
interface CodaPlayerDelegate {
    fun infoUpdated(info: CodaPlayerInfo)
}

interface CodaPlayerQueueDelegate {
    fun queueStateUpdated(queue: CodaQueueState)
}

/**
 * Fans player, queue, download and on-demand item events out to listeners registered by key.
 * Registration and emission both run on Dispatchers.Main, so the plain HashMaps below are only
 * touched from the main thread.
 */
class CodaPlayerListeners(private val coroutineScope: CoroutineScope) : DownloadStateEmitter, OnDemandItemsChangedListener {

    /**
     * Each map holds at most one listener per key, so a class that registers twice under the same
     * key replaces its earlier listener rather than adding a second one.
     */
    private val stateListeners: HashMap<String, suspend (state: CodaPlayerState, changeType: CodaPlayerState.ChangeType) -> Unit> =
        HashMap()
    private val queueListeners: HashMap<String, suspend (queueState: CodaQueueState) -> Unit> = HashMap()
    private val downloadStateListeners: HashMap<String, suspend (downloadState: List<CodaDownloadState>) -> Unit> =
        HashMap()
    private val downloadsAddedListeners: HashMap<String, suspend (slugs: List<String>) -> Unit> = HashMap()
    private val downloadsRemovedListeners: HashMap<String, suspend (slugs: List<String>) -> Unit> = HashMap()
    private val onDemandItemsDidChangeListeners: HashMap<String, suspend (items: List<OnDemandItem>) -> Unit> =
        HashMap()

    /**
     * Add a listener for the player's state.
     *
     * @param listener a listener which passes the current state and the reason why it changed
     * @param key the key of the listening class
     */
    suspend fun addStateListener(
        listener: suspend (state: CodaPlayerState, changeType: CodaPlayerState.ChangeType) -> Unit,
        key: String
    ) = withContext(Dispatchers.Main) {
        // Assigning to an existing key overwrites the previous listener without notifying it.
        stateListeners[key] = listener
    }

    /**
     * Add a listener for changes to the player's queue
     *
     * @param listener a listener which passes the `CodaQueueState`
     * @param key the key of the listening class
     */
    suspend fun addQueueListener(listener: suspend (queueState: CodaQueueState) -> Unit, key: String) =
        withContext(Dispatchers.Main) {
            queueListeners[key] = listener
        }

    /**
     * Add a listener for download state changes
     *
     * @param listener a listener which passes the current `CodaDownloadState` downloads
     * @param key the key of the listening class
     */
    suspend fun addDownloadStateListener(
        listener: suspend (downloadState: List<CodaDownloadState>) -> Unit,
        key: String
    ) = withContext(Dispatchers.Main) {
        downloadStateListeners[key] = listener
    }

    /**
     * Add a listener for when downloads are added
     *
     * @param listener a listener which passes the ids of the downloads added
     * @param key the key of the listening class
     */
    suspend fun addDownloadsAddedListener(listener: suspend (slugs: List<String>) -> Unit, key: String) =
        withContext(Dispatchers.Main) {
            downloadsAddedListeners[key] = listener
        }

    /**
     * Add a listener for when downloads are removed
     *
     * @param listener a listener which passes the ids of the downloads removed
     * @param key the key of the listening class
     */
    suspend fun addDownloadsRemovedListener(listener: suspend (slugs: List<String>) -> Unit, key: String) =
        withContext(Dispatchers.Main) {
            downloadsRemovedListeners[key] = listener
        }

    /**
     * Add a listener for changes to OnDemandItems
     *
     * @param listener a listener which passes the updated [OnDemandItem]s
     * @param key the key of the listening class
     */
    suspend fun addOnDemandItemsDidChangeListener(listener: suspend (items: List<OnDemandItem>) -> Unit, key: String) =
        withContext(Dispatchers.Main) {
            onDemandItemsDidChangeListeners[key] = listener
        }


    /**
     * Remove a listener
     *
     * @param key the key of the listening class
     */
    suspend fun removeStateListener(key: String) = withContext(Dispatchers.Main) {
        // Removing a key that was never added does nothing; the removed listener, or null, is
        // returned.
        stateListeners.remove(key)
    }

    /**
     * Remove a listener
     *
     * @param key the key of the listening class
     */
    suspend fun removeQueueListener(key: String) = withContext(Dispatchers.Main) {
        queueListeners.remove(key)
    }

    /**
     * Remove a listener
     *
     * @param key the key of the listening class
     */
    suspend fun removeDownloadStateListener(key: String) = withContext(Dispatchers.Main) {
        downloadStateListeners.remove(key)
    }

    /**
     * Remove a listener
     *
     * @param key the key of the listening class
     */
    suspend fun removeDownloadsAddedListener(key: String) = withContext(Dispatchers.Main) {
        downloadsAddedListeners.remove(key)
    }

    /**
     * Remove a listener
     *
     * @param key the key of the listening class
     */
    suspend fun removeDownloadsRemovedListener(key: String) = withContext(Dispatchers.Main) {
        downloadsRemovedListeners.remove(key)
    }

    /**
     * Remove a listener
     *
     * @param key the key of the listening class
     */
    suspend fun removeOnDemandItemsDidChangeListener(key: String) = withContext(Dispatchers.Main) {
        onDemandItemsDidChangeListeners.remove(key)
    }


    /**
     * Returns at once with the launched Job, so listeners have not necessarily run when this
     * returns. They are called one after another. A listener that suspends holds back the
     * remaining listeners, and other launched emissions may run in the meantime. If a listener
     * throws, the listeners after it are not called, and the failure goes to coroutineScope.
     */
    fun emitStateChange(playerState: CodaPlayerState, changeType: CodaPlayerState.ChangeType) = coroutineScope.launch(Dispatchers.Main) {
        Timber.tag("CodaPlayerListeners").d("emitStateChange: ${Int::class.java.simpleName}")

        stateListeners.values.toList().forEach { listener ->
            listener(playerState, changeType)
        }
    }

    /**
     * The lint check flags string building inside Timber calls, and this message is built by
     * interpolation.
     */
    @SuppressLint("BinaryOperationInTimber")
    fun emitQueueChange(queueState: CodaQueueState) = coroutineScope.launch(Dispatchers.Main) {
        // Iterates entries rather than values so each log line can name the receiving key.
        queueListeners.entries.toList().forEach { listener ->
            Timber.tag("CodaPlayerListeners").d("Fire queue change event to ${listener.key} with queue (size: ${queueState.items.size}, ")
            listener.value(queueState)
        }
    }

    override fun emitDownloadStatesDidChange(downloadStates: List<CodaDownloadState>) = coroutineScope.launch(Dispatchers.Main) {
        Timber.tag("CODADOWNLOADS").d("emit $downloadStates")
        downloadStateListeners.values.toList().forEach { listener ->
            listener(downloadStates)
        }
    }

    override fun emitDownloadsAdded(ids: List<String>) = coroutineScope.launch(Dispatchers.Main) {
        Timber.tag("CODADOWNLOADS").d("emit downloadsAdded $ids")
        downloadsAddedListeners.values.toList().forEach { listener ->
            listener(ids)
        }
    }

    override fun emitDownloadsRemoved(ids: List<String>) = coroutineScope.launch(Dispatchers.Main) {
        Timber.tag("CODADOWNLOADS").d("emit downloadsRemoved $ids")
        downloadsRemovedListeners.values.toList().forEach { listener ->
            listener(ids)
        }
    }

    override fun onOnDemandItemsDidChange(items: List<OnDemandItem>) = coroutineScope.launch {
        Timber.tag("CodaPlayerListeners").d("emit OnDemandItemsDidChange $items")
        onDemandItemsDidChangeListeners.values.toList().forEach { listener ->
            listener(items)
        }
    }

}
