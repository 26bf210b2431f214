package com.melrolia.codaplayer.dagger.downloadservice

import dagger.Subcomponent

/**
 * Subcomponent of the global component for the download service and the licence renewal job.
 */
@CodaDownloadServiceScope
@Subcomponent(modules = [DownloadServiceModule::class])
interface DownloadServiceComponent : DownloadServiceBaseComponent {
    @Subcomponent.Builder
    interface Builder {
        fun downloadServiceModule(downloadServiceModule: DownloadServiceModule): Builder
        fun build(): DownloadServiceComponent
    }
}
