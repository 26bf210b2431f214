/*
 * Contract for uploading a queue-change mutation, with the outcome delivered to a completion
 * callback taking an optional error.
 */
package com.melrolia.codaplayer.queuesync.server

import com.melrolia.codaplayer.ChangePlayerQueueMutation

interface PlayerQueueUploader {
    suspend fun uploadQueue(queueMutation: ChangePlayerQueueMutation, completion: ((error: Error?) -> Unit))
}
