package com.melrolia.codaplayer

import androidx.lifecycle.MutableLiveData
import com.melrolia.codaplayer.model.CodaReadWriteDatabase
import com.melrolia.codaplayer.model.StoredQueue
import com.melrolia.codaplayer.queuesync.RetrievedQueue
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The play queue, kept in the database. Each change is stored in one queue transaction, then the
 * new queue state goes to the queue listeners. Progress of the current item is stored only when it
 * moved by at least [minimumChangeToTriggerProgressUpdate] seconds since it was last stored.
 */
class CodaQueue(
    private val codaDatabase: CodaReadWriteDatabase,
    private val coroutineScope: CoroutineScope,
    private val queueSyncLiveData: MutableLiveData<Boolean>,
    private val minimumChangeToTriggerProgressUpdate: Int
) {
    private val queueListeners = mutableMapOf<String, suspend (CodaQueueState) -> Unit>()
    private var lastSavedProgress: Pair<String, Int>? = null

    fun addQueueListener(key: String, listener: suspend (CodaQueueState) -> Unit) {
        queueListeners[key] = listener
    }

    fun removeQueueListener(key: String) = queueListeners.remove(key)

    suspend fun getQueue(): RetrievedQueue = codaDatabase.getQueue()

    suspend fun getQueueState(): CodaQueueState = getQueue().queueState

    suspend fun getCurrentItem(): OnDemandItem? = getQueueState().getCurrentItem()

    /** Appends the items; while the queue ends with an up-next item, they go in before it. */
    suspend fun add(items: List<OnDemandItem>) = change {
        items.forEach { item -> codaDatabase.addQueueItem(item, if (it.hasUpNext) it.items.size - 1 else -1) }
    }

    suspend fun insert(item: OnDemandItem, index: Int) = change {
        val wasEmpty = it.items.isEmpty()
        if (index >= it.items.size) it.hasUpNext = false
        codaDatabase.addQueueItem(item, index.coerceIn(0, it.items.size))
        if (!wasEmpty && index <= it.currentIndex) it.currentIndex++
    }

    /** The moved item keeps being current if it was; an up-next item that moves, or is passed, becomes a plain item. */
    suspend fun move(from: Int, to: Int) = change {
        if (from !in it.items.indices || to !in it.items.indices) return@change
        val last = it.items.size - 1
        if (from == last || to == last) it.hasUpNext = false
        it.items.add(to, it.items.removeAt(from))
        it.currentIndex = when (it.currentIndex) {
            from -> to
            in (from + 1)..to -> it.currentIndex - 1
            in to until from -> it.currentIndex + 1
            else -> it.currentIndex
        }
    }

    /** Removing the current item makes the one after it current (the one before, at the end). */
    suspend fun remove(index: Int) = change {
        if (index !in it.items.indices) return@change
        if (index == it.items.size - 1) it.hasUpNext = false
        val current = it.currentIndex
        codaDatabase.removeQueueItem(index)
        it.currentIndex = (if (index < current) current - 1 else current).coerceIn(0, maxOf(0, it.items.size - 1))
    }

    /** Makes the item at [index] current and gives it, or null when there is none there. */
    suspend fun goTo(index: Int): OnDemandItem? {
        change { if (index in it.items.indices) it.setCurrentIndexUpdatingUpNext(index) }
        return getQueueState().let { if (it.currentIndex == index) it.getCurrentItem() else null }
    }

    /** Puts a synced queue (the server's or our own) in place and marks the queue as synced. */
    suspend fun switchToQueue(queue: RetrievedQueue) {
        codaDatabase.performQueueTransaction(false) { stored ->
            while (stored.items.isNotEmpty()) codaDatabase.removeQueueItem(stored.items.size - 1)
            stored.hasUpNext = false
            queue.queueState.items.forEach { codaDatabase.addQueueItem(it, -1) }
            stored.currentIndex = queue.queueState.currentIndex.coerceIn(0, maxOf(0, stored.items.size - 1))
            stored.lastModified = queue.lastModified
        }
        withContext(Dispatchers.Main.immediate) { queueSyncLiveData.value = true }
        fireQueueListeners()
    }

    /** Stores the progress of [item] when it is the current item and moved far enough. */
    fun updateProgress(item: OnDemandItem): Job = coroutineScope.launch {
        val last = lastSavedProgress
        if (last != null && last.first == item.id && abs(item.progress - last.second) < minimumChangeToTriggerProgressUpdate) {
            return@launch
        }
        val saved = codaDatabase.performQueueTransaction(false) { stored ->
            stored.currentItem?.takeIf { it.id == item.id }?.also { it.startPosition = item.progress } != null
        }
        if (saved) {
            Timber.tag("CODAQUEUE").v("progress saved %s %d", item.id, item.progress)
            lastSavedProgress = item.id to item.progress
        }
    }

    private suspend fun change(block: (StoredQueue) -> Unit) {
        codaDatabase.performQueueTransaction(true, block)
        fireQueueListeners()
    }

    private suspend fun fireQueueListeners() {
        val state = getQueueState()
        queueListeners.values.toList().forEach { it(state) }
    }
}
