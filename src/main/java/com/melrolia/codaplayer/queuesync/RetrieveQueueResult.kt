/*
 * Holds the outcome of one queue fetch, either the retrieved queue or an error, and Failure prints
 * its error.
 */
package com.melrolia.codaplayer.queuesync

sealed class RetrieveQueueResult {
    data class Success(val queue: RetrievedQueue) : RetrieveQueueResult()
    data class Failure(val error: QueueSyncError) : RetrieveQueueResult() {
        override fun toString(): String = "RetrieveQueueResult.Failure $error"
    }
}
