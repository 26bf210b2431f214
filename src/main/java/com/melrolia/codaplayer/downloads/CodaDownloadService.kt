/*
 * Runs ExoPlayer downloads as a foreground service and mirrors download requests into the app's
 * download database. onCreate sets up a notification tap intent, builds the injection component
 * and injects the fields, limits parallelism, and starts the listener and database monitoring
 * before the base class starts. onStartCommand handles the add, remove and remove-all actions on
 * the injected coroutine scope, then passes the intent to the base class. onDestroy stops
 * monitoring the download manager. Once the listener's state-change channel closes, it stops
 * database monitoring and cancels the service job.
 */
package com.melrolia.codaplayer.downloads

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.R
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceBaseComponent
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceModule
import com.melrolia.codaplayer.dagger.global.CodaGlobalComponent
import com.melrolia.codaplayer.helper.ErrorManager
import com.melrolia.codaplayer.model.CodaReadWriteDatabase
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Applied to the download manager in onCreate, so up to five downloads can run at once.
 */
const val MAX_PARALLEL_DOWNLOADS: Int = 5

/**
 * In ExoPlayer's constructor these are the foreground notification id, a 1000 ms notification
 * refresh interval, the channel id, the channel name resource, and 0 for no channel description.
 */
open class CodaDownloadService: DownloadService(
    JOB_ID,
    1000L,
    DOWNLOAD_NOTIFICATION_CHANNEL_ID,
    R.string.download_notification_channel_name,
    0
) {
    // Injected
    @Inject lateinit var codaDatabase: CodaReadWriteDatabase
    @Inject lateinit var dlManager: DownloadManager
    @Inject lateinit var downloadListener: CodaDownloadListener
    @Inject lateinit var downloadNotificationHelper: DownloadNotificationHelper
    /**
     * Returned by getScheduler; when null, the base service has no scheduler for restarting itself
     * once requirements are met.
     */
    @Inject @JvmField var dlScheduler: PlatformScheduler?= null
    @Inject @Named("CodaDownloadServiceJob") lateinit var job: Job
    @Inject @Named("CodaDownloadServiceCoroutine") lateinit var coroutineScope: CoroutineScope
    private lateinit var component: DownloadServiceBaseComponent

    /**
     * Add download to db
     */
    private suspend fun addDownload(downloadRequest: DownloadRequest) {
        // build can return null for unusable request data, and then nothing is stored and the
        // listener is not started.
        val onDemandItem = OnDemandItem.build(downloadRequest.data)
        if (onDemandItem != null) {
            codaDatabase.performDownloadsTransaction {
                // add download to db
                val onDemandDownload = codaDatabase.addDownload(onDemandItem)

                // items without a DASH url are stored with code 211
                if (onDemandItem.streamInfo.dashUrl.isNullOrEmpty()) {
                    // Setting the code inside the same transaction keeps the row and its error
                    // code together.
                    onDemandDownload.code = ErrorManager.ERROR_DOWNLOAD_INVALID_DASH_URL
                }
            }

            // start listening
            downloadListener.startListening()
        }
    }

    /**
     * Sets every stored download to the stream only state
     */
    private suspend fun updateAllDownloadsToStreamOnly() {
        codaDatabase.performDownloadsTransaction {
            codaDatabase.downloadsIterator.let { dlIterator ->
                while (dlIterator.hasNext()) {
                    // Every row is overwritten whatever its current code; an empty database leaves
                    // nothing to change.
                    dlIterator.next().apply { code = CodaDownloadState.Code.StreamOnly.code }
                }
            }
        }
    }

    /**
     * Update download code
     */
    private suspend fun updateDownloadToStreamOnly(contentId: String) {
        codaDatabase.performDownloadsTransaction {
            // An unknown contentId makes getDownload return null, so the transaction changes
            // nothing.
            codaDatabase.getDownload(contentId)?.apply {
                code = CodaDownloadState.Code.StreamOnly.code
            }
        }
    }

    /**
     * Build component used to inject dependencies
     */
    open fun buildComponent(): DownloadServiceBaseComponent {
        // The module gets this service instance, so the component's bindings can depend on it; the
        // method is open so subclasses can supply another component.
        return CodaGlobalComponent.globalInstance(this)
            .downloadServiceComponentBuilder()
            .downloadServiceModule(DownloadServiceModule(this))
            .build()
    }

    // region EXOPLAYER DOWNLOAD SERVICE IMPL
    override fun getDownloadManager(): DownloadManager {
        return dlManager
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        // One download shows its item name, or null if the request data does not build an item;
        // zero or two or more downloads show "Multiple downloads".
        val message = if (downloads.size == 1)
            OnDemandItem.build(downloads[0].request.data)?.name
        else
            "Multiple downloads"

        return downloadNotificationHelper
            .buildProgressNotification(
                this,
                R.drawable.ic_notification,
                pendingIntent,
                message,
                downloads,
                notMetRequirements)
    }

    override fun getScheduler(): Scheduler? {
        return dlScheduler
    }
    // endregion

    // Invoked on Service init
    override fun onCreate() {
        Timber.tag("CODAPLAYER").apply {
            i( "CodaDownloadService onCreate")
        }

        // The download notifications open the app's launch activity.
        if (pendingIntent == null) packageManager.getLaunchIntentForPackage(packageName)?.let {
            // pendingIntent lives in the companion object, so it is created once per process and
            // reused by later service instances; without a launch intent it stays null.
            providePendingIntent(PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE))
        }

        // resolve dependencies
        component = buildComponent()
        // Injection must come before the next lines and before super.onCreate, because
        // getDownloadManager returns the lateinit dlManager and would throw if it were still
        // unset.
        component.inject(this)

        // Allow downloads to run in parallel
        downloadManager.maxParallelDownloads = MAX_PARALLEL_DOWNLOADS

        // start monitoring download manager
        downloadListener.startMonitoringDownloadManager()

        // Launched rather than called, so database monitoring may begin after onCreate has
        // returned.
        coroutineScope.launch {
            // start monitoring downloads
            codaDatabase.startMonitoringDownloads()
        }

        super.onCreate()
    }

    // Invoked by AndroidOS when service is started by startService()
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The action is handled asynchronously, so super.onStartCommand below does not wait for
        // the database update.
        coroutineScope.launch {
            when (intent?.action) {
                ACTION_ADD_DOWNLOAD -> {
                    intent.extras?.let { extras ->
                        val dlReq = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // From API 33 the typed getParcelable is used. Older versions use the
                            // deprecated call with a safe cast, so a missing or wrong-typed extra
                            // gives null and is ignored.
                            extras.getParcelable("download_request",
                                DownloadRequest::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            extras.getParcelable<Parcelable>("download_request") as? DownloadRequest
                        }
                        dlReq?.let { downloadRequest ->
                            addDownload(downloadRequest)
                        }
                    }
                }
                ACTION_REMOVE_DOWNLOAD -> {
                    // A missing extras bundle or content_id leaves the database unchanged.
                    intent.extras?.let { extras ->
                        extras.getString("content_id")?.let { contentId ->
                            updateDownloadToStreamOnly(contentId)
                        }
                    }
                }
                ACTION_REMOVE_ALL_DOWNLOADS -> {
                    updateAllDownloadsToStreamOnly()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    // Invoked on Service destruction
    @ExperimentalCoroutinesApi
    override fun onDestroy() {
        // super.onDestroy runs first, before this service's own monitoring is torn down.
        super.onDestroy()

        Timber.tag("CODAPLAYER").apply {
            i("CodaDownloadService onDestroy")
        }

        // The close handler runs when the listener's channel closes, or at once if it is already
        // closed. Stopping database monitoring precedes job.cancel inside one coroutine.
        downloadListener.stateChangeEventsChannel.invokeOnClose {
            coroutineScope.launch {
                // stop monitoring downloads
                codaDatabase.stopMonitoringDownloads()

                // cancel the service job
                job.cancel()
            }
        }

        // stop monitoring download manager
        coroutineScope.launch {
            // This runs in its own coroutine, so its order relative to the close handler's work is
            // not fixed.
            downloadListener.stopMonitoringDownloadManager()
        }
    }

    companion object {
        const val JOB_ID = 1
        const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "codaplayer_download_channel"
        const val DOWNLOAD_NOTIFICATION_INITIAL_ID = 1
        /**
         * A static field shared by all service instances in the process; set by
         * providePendingIntent and passed to each progress notification.
         */
        var pendingIntent: PendingIntent? = null

        fun providePendingIntent(intent: PendingIntent) {
            pendingIntent = intent
        }
    }
}
