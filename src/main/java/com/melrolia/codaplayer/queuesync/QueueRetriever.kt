package com.melrolia.codaplayer.queuesync

/**
 * Fetches the player queue stored on the server.
 */
interface QueueRetriever {
    suspend fun getQueue(): RetrieveQueueResult
}
