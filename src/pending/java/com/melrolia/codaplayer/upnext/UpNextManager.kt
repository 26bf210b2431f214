package com.melrolia.codaplayer.upnext

import com.melrolia.codaplayer.CodaQueueState

private val CodaQueueState.needsUpNext: Boolean
    get() {
        val lastItem = items.lastOrNull()
        // True only while the last item plays and isn't up-next; an empty queue gives false.
        return lastItem?.isUpNext?.not() == true && currentIndex == items.size - 1
    }
