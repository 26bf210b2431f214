package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.OnDemandItemsListeners
import com.melrolia.codaplayer.downloads.CodaDownloadState
import com.melrolia.codaplayer.queuesync.RetrievedQueue

/**
 * Reads of the database: downloads, the queue and on-demand items.
 */
interface CodaReadOnlyDatabase {
    suspend fun close()
    /** An id that isn't downloaded gives a stream-only state. */
    suspend fun getDownloadState(id: String): CodaDownloadState
    suspend fun getDownloadedIds(from: Int, count: Int): List<String>
    suspend fun getDownloads(): List<CodaDownloadState>
    suspend fun getOnDemandItem(id: String): OnDemandItem?
    suspend fun getQueue(): RetrievedQueue
    suspend fun getQueueItemAtIndex(index: Int): OnDemandItem?
    suspend fun isInDownloads(id: String): Boolean
    suspend fun setOnDemandItemsListeners(listeners: OnDemandItemsListeners)
}
