/*
 * Returns the queue held by the stored queue as it is.
 */
package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.queuesync.RetrievedQueue

@Throws(Exception::class)
internal suspend fun CodaDatabase.getQueue() : RetrievedQueue = storedQueue.queue
