/*
 * Returns one page of stored download ids, sorted by lastModified, starting at from and holding at
 * most count ids.
 */
package com.melrolia.codaplayer.model

import kotlin.math.min

@Throws(Exception::class)
internal suspend fun CodaDatabase.getDownloadedIds(from: Int, count: Int): List<String?>? {
    // Negative arguments return null, and a from at or past the size returns an empty list.
    if (from >= 0 && count >= 0) {
        val storedDownloadsResults = realm.where(StoredDownloadState::class.java).sort(
            "lastModified").findAll()
        if (from < storedDownloadsResults.size) {
            // For example, with 5 records, from 3 and count 10 give an end of 5, so the ids at 3
            // and 4 are returned.
            val end = min(storedDownloadsResults.size, from + count)
            return storedDownloadsResults.slice(from..<end).map { it.id }
        } else {
            return emptyList<String>()
        }
    } else {
        return null
    }
}
