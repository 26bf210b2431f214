package com.melrolia.codaplayer.dagger.downloadservice

import com.melrolia.codaplayer.downloads.CodaDownloadService

/**
 * What the download service asks of its component.
 */
interface DownloadServiceBaseComponent {
    fun inject(codaDownloadService: CodaDownloadService)
}
