/*
 * Returns a download state built from the first stored record with the given id, or a stream-only
 * state when no record matches.
 */
package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.downloads.CodaDownloadState

@Throws(Exception::class)
internal suspend fun CodaDatabase.getDownloadState(id: String): CodaDownloadState =
    storedDownloadsResults.firstOrNull { it.id == id }?.let { storedDownloadState ->
        CodaDownloadState.Builder(storedDownloadState)
            .build()
    } ?: CodaDownloadState.Builder.streamOnly(id).build()
