/*
 * Pairs a playback queue state with its last-modified time in milliseconds. Builder turns a
 * StoredQueue into this form, keeping the stored current index and timestamp. log writes the queue
 * to the CODAQUEUE Timber tag, and compareTo ranks queues by timestamp alone.
 */
package com.melrolia.codaplayer.queuesync

import com.melrolia.codaplayer.CodaQueueState
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.model.StoredOnDemandItem
import com.melrolia.codaplayer.model.StoredQueue
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

data class RetrievedQueue(var queueState: CodaQueueState, var lastModified: Long = System.currentTimeMillis()) :
    Comparable<RetrievedQueue> {

    class Builder {
        /**
         * The up-next flag for each item comes from storedQueue.indexIsUpNext at that item's
         * position, so items keep their stored order.
         */
        fun build(storedQueue: StoredQueue) = RetrievedQueue(
            CodaQueueState(
                storedQueue.items.mapIndexed { index: Int, storedOnDemandItem: StoredOnDemandItem ->
                    OnDemandItem.Builder.from(storedOnDemandItem, storedQueue.indexIsUpNext(index)).build()
                },
                storedQueue.currentIndex
            ),
            storedQueue.lastModified
        )
    }

    fun log(title: String, dateFormatter: SimpleDateFormat) {
        Timber.tag("CODAQUEUE").d("======= $title QUEUE start =======")

        val timestamp = dateFormatter.format(Date(lastModified))
        Timber.tag("CODAQUEUE").d("timestamp: $timestamp")

        var message = "size: ${queueState.items.size} currentIndex: ${queueState.currentIndex} " +
                "lastModified: $lastModified\n"
        for (index: Int in 0 until queueState.items.size) {
            message += (queueState.items[index] as OnDemandItem).id
            message += " ${(queueState.items[index] as OnDemandItem).name}"
            message += " p: ${(queueState.items[index] as OnDemandItem).progress}"
            // In each logged line, * marks the current item and # marks an up-next item, so a line
            // can end with both.
            message += " ${if (queueState.currentIndex == index) "*" else ""}"
            message += " ${if ((queueState.items[index] as OnDemandItem).isUpNext) "#" else ""}"
            message += " \n"
        }
        Timber.tag("CODAQUEUE").d(message)
        Timber.tag("CODAQUEUE").d("======= $title QUEUE end =======")
    }

    /**
     * Only lastModified is compared, so queues with different items but equal timestamps give 0;
     * 5000 against 3000 gives 1.
     */
    override fun compareTo(other: RetrievedQueue): Int {
        if (lastModified > other.lastModified)
            return 1
        if (lastModified == other.lastModified)
            return 0
        return -1
    }
}
