package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.downloads.CodaDownloadState
import java.io.File

/**
 * The database with its writes. The non-suspending members run inside performDownloadsTransaction or
 * performQueueTransaction.
 */
interface CodaReadWriteDatabase : CodaReadOnlyDatabase, OnDemandItemUpdater {
    suspend fun <T> performDownloadsTransaction(block: () -> T): T
    suspend fun <T> performQueueTransaction(updateLastModified: Boolean, block: (StoredQueue) -> T): T
    suspend fun startMonitoringDownloads()
    suspend fun stopMonitoringDownloads()
    suspend fun updateOnDemandItemWithImage(id: String, imageFile: File)
    fun addDownload(item: OnDemandItem, stateCode: CodaDownloadState.Code = CodaDownloadState.Code.Queued): StoredDownloadState
    fun addQueueItem(item: OnDemandItem, index: Int): StoredOnDemandItem
    fun getDownload(id: String): StoredDownloadState?
    val downloadsIterator: MutableIterator<StoredDownloadState>
    fun removeDownload(id: String)
    fun removeQueueItem(index: Int)
}
