/*
 * Returns the queue item at an index, rebuilt and marked with whether that position is up next.
 */
package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.OnDemandItem

@Throws(Exception::class)
internal suspend fun CodaDatabase.getQueueItemAtIndex(index: Int): OnDemandItem? =
    storedQueue.let { queue ->
        if (queue.items.isNotEmpty() && index < queue.items.size) {
            queue.items[index]?.asBuilder()?.run {
                setUpNext(queue.indexIsUpNext(index))
                build()
            }
        } else {
            null
        }
    }
