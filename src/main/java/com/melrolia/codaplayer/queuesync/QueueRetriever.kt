package com.melrolia.codaplayer.queuesync

/**
 * Where the queue that QueueSyncManager compares with the local one comes from.
 */
interface QueueRetriever {
    suspend fun getQueue(): RetrieveQueueResult
}
