package com.melrolia.codaplayer.model

import io.realm.Realm
import timber.log.Timber

// Runs the block inside a transaction, opening and committing one only if none is already active
private fun <T> performDownloadsTransaction(realm: Realm, block: () -> T): T {
    Timber.tag("CODADATABASE").d("Realm performDownloadsTransaction")
    // Nested calls join the caller's transaction, so only the outermost call begins and commits
    // it.
    val startedTransaction = !realm.isInTransaction

    if (startedTransaction) {
        realm.beginTransaction()
    }

    val result = try {
        block()
    } catch (e: Throwable) {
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

internal suspend fun <T> CodaDatabase.performDownloadsTransaction(block: () -> T): T {
    return performDownloadsTransaction(realm, block)
}
