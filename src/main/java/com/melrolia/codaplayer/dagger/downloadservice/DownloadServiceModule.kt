package com.melrolia.codaplayer.dagger.downloadservice

import android.content.Context
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.melrolia.codaplayer.downloads.CodaDownloadListener
import com.melrolia.codaplayer.downloads.CodaDownloadService
import com.melrolia.codaplayer.downloads.LicenseDownloader
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase
import com.melrolia.codaplayer.model.CodaReadWriteDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The download service's bindings; the context is the service that builds the component.
 */
@Module
class DownloadServiceModule(private val context: Context) {
    @CodaDownloadServiceScope
    @Provides
    fun provideCodaReadWriteDatabase(readOnlyDatabase: CodaReadOnlyDatabase): CodaReadWriteDatabase =
        readOnlyDatabase as CodaReadWriteDatabase

    @CodaDownloadServiceScope
    @Provides
    fun provideDownloadNotificationHelper(): DownloadNotificationHelper =
        DownloadNotificationHelper(context, CodaDownloadService.DOWNLOAD_NOTIFICATION_CHANNEL_ID)

    @CodaDownloadServiceScope
    @Provides
    @Named("CodaDownloadServiceJob")
    fun provideJob(): Job = Job()

    /**
     * Database writes run on the Realm's dispatcher; cancelling the service job cancels them.
     */
    @CodaDownloadServiceScope
    @Provides
    @Named("CodaDownloadServiceCoroutine")
    fun provideCoroutineScope(@Named("CodaDownloadServiceJob") job: Job, realmDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(realmDispatcher + job)

    @CodaDownloadServiceScope
    @Provides
    fun provideCodaDownloadListener(
        downloadManager: DownloadManager,
        downloadNotificationHelper: DownloadNotificationHelper,
        codaDatabase: CodaReadWriteDatabase,
        @Named("CodaDownloadServiceCoroutine") coroutineScope: CoroutineScope
    ): CodaDownloadListener =
        CodaDownloadListener(downloadManager, downloadNotificationHelper, codaDatabase, context, coroutineScope)

    /**
     * Restarts the service through JobScheduler when downloads wait for their requirements.
     */
    @CodaDownloadServiceScope
    @Provides
    fun provideScheduler(): PlatformScheduler? = PlatformScheduler(context, CodaDownloadService.JOB_ID)

    @Provides
    fun provideLicenseDownloader(readWriteDatabase: CodaReadWriteDatabase, offlineLicenseHelper: OfflineLicenseHelper): LicenseDownloader =
        LicenseDownloader(readWriteDatabase, offlineLicenseHelper)
}
