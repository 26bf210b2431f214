package com.melrolia.codaplayer.upnext

import com.melrolia.codaplayer.CodaQueue
import com.melrolia.codaplayer.CodaQueueState
import com.melrolia.codaplayer.exoplayer.PlayerBoltOn
import com.melrolia.codaplayer.helper.ErrorManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val CodaQueueState.needsUpNext: Boolean
    get() {
        val lastItem = items.lastOrNull()
        // True only while the last item plays and isn't up-next; an empty queue gives false.
        return lastItem?.isUpNext?.not() == true && currentIndex == items.size - 1
    }

/**
 * A bolt-on that keeps an up-next item after the queue: once the last item plays, it asks the
 * server for an item to follow it and appends that item, marked up-next. A failed request is
 * reported with ERROR_UP_NEXT.
 */
internal class UpNextManager(
    private val upNextRetriever: UpNextRetriever,
    private val coroutineScope: CoroutineScope,
    private val queue: CodaQueue,
    private val errorReporter: (Int, String) -> Unit
) : PlayerBoltOn {
    override val stateListener: Nothing? = null

    override val queueListener: (suspend (CodaQueueState) -> Unit)? = { queueState ->
        if (queueState.needsUpNext) requestUpNext(queueState.items.last().id)
    }

    /** The seed of the request under way, so that one seed is asked for once at a time. */
    private var requestedSeedId: String? = null

    private fun requestUpNext(seedId: String) {
        if (requestedSeedId == seedId) return
        requestedSeedId = seedId
        coroutineScope.launch {
            val item = upNextRetriever.getUpNextItem(seedId)
            requestedSeedId = null
            // The queue may have moved on meanwhile; the item only follows the seed it was asked for.
            val queueState = queue.getQueueState()
            when {
                item == null -> errorReporter(ErrorManager.ERROR_UP_NEXT, "Unable to get up next item for $seedId")
                queueState.needsUpNext && queueState.items.last().id == seedId -> queue.add(listOf(item))
            }
        }
    }
}
