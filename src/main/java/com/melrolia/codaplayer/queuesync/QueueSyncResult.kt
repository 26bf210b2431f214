/*
 * Lists the outcomes a queue sync can report: a queue, none available, a sync already running, or
 * an error.
 */
package com.melrolia.codaplayer.queuesync

sealed class QueueSyncResult {
    data class Success(val queue: RetrievedQueue) : QueueSyncResult()
    object NoAvailableQueue : QueueSyncResult()
    object SyncInProgress : QueueSyncResult()
    data class Failure(val error: QueueSyncError) : QueueSyncResult()
}
