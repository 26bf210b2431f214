package com.melrolia.codaplayer.downloads

import kotlinx.coroutines.Job

/**
 * Receives the download changes that the database sees.
 */
interface DownloadStateEmitter {
    fun emitDownloadStatesDidChange(downloadStates: List<CodaDownloadState>): Job
    fun emitDownloadsAdded(ids: List<String>): Job
    fun emitDownloadsRemoved(ids: List<String>): Job
}
