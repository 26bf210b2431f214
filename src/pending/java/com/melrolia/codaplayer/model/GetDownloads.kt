/*
 * Turns each stored download record into a download state, in the order getStoredDownloads returns
 * them.
 */
package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.downloads.CodaDownloadState

@Throws(Exception::class)
internal suspend fun CodaDatabase.getDownloads(): List<CodaDownloadState> = getStoredDownloads()
    .map {storedDownloadState ->
        CodaDownloadState.Builder(storedDownloadState)
            .build()
    }
