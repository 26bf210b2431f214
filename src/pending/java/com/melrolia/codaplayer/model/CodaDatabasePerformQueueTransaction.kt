/*
 * Runs a block against the stored queue inside a Realm transaction, and reuses an outer
 * transaction when one is already open so nested calls commit only once. The queue's index is
 * clamped, the queue is passed to the block, optionally stamped with the time, then written back.
 */
package com.melrolia.codaplayer.model

import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

private fun <T> performQueueTransaction(database: CodaDatabase, block: (StoredQueue) -> T, updateLastModified: Boolean): T {
    Timber.tag("CODADATABASE").d("performQueueTransaction")
    val realm = database.realm
    val startedTransaction = !realm.isInTransaction

    if (startedTransaction) {
        realm.beginTransaction()
    }

    // The clamp turns index 7 with 5 items into 4, and gives an empty queue max(-1, 0) = 0.
    val storedQueue = database.getStoredQueue()

    // Keep the current index within the bounds of the queue
    storedQueue.currentIndex = max(min(storedQueue.currentIndex, storedQueue.items.size - 1),0)

    val result = try {
        val value = block(storedQueue)

        if (updateLastModified) {
            storedQueue.lastModified = System.currentTimeMillis()
        }

        realm.insertOrUpdate(storedQueue)
        value
    } catch (e: Throwable) {
        // Only the call that opened the transaction cancels it; nested calls rethrow to the outer
        // one.
        if (startedTransaction) {
            realm.cancelTransaction()
        }
        throw e
    }

    if (startedTransaction) {
        realm.commitTransaction()
    }

    return result
}

internal suspend fun <T> CodaDatabase.performQueueTransaction(block: (StoredQueue) -> T, updateLastModified: Boolean = true): T {
    return performQueueTransaction(this, block, updateLastModified)
}
