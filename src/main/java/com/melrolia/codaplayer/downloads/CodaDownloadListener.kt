/*
 * Mirrors ExoPlayer DownloadManager events into the app database and posts notifications when a
 * download completes or fails. Listener callbacks and a one-second polling loop both turn a
 * Download into a CodaDownloadState and send it into an unlimited channel. A single coroutine
 * started at construction drains that channel and writes each state inside a downloads
 * transaction, so writes happen in the order the states were sent. Polling starts when a download
 * reports DOWNLOADING and stops once the manager has no current downloads.
 * startMonitoringDownloadManager registers the listener; stopMonitoringDownloadManager unregisters
 * it and queues NoMoreEvents, which ends the consumer.
 */
package com.melrolia.codaplayer.downloads

import android.content.Context
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.Download.STATE_COMPLETED
import com.google.android.exoplayer2.offline.Download.STATE_DOWNLOADING
import com.google.android.exoplayer2.offline.Download.STATE_FAILED
import com.google.android.exoplayer2.offline.Download.STATE_REMOVING
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.util.NotificationUtil
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.R
import com.melrolia.codaplayer.downloads.CodaDownloadListener.DownloadStateChangeEvent.NoMoreEvents
import com.melrolia.codaplayer.downloads.CodaDownloadListener.DownloadStateChangeEvent.StateChange
import com.melrolia.codaplayer.extensions.debugInfo
import com.melrolia.codaplayer.model.CodaReadWriteDatabase
import com.melrolia.codaplayer.util.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

// Listens to a DownloadManager and Stores download states into Database
class CodaDownloadListener(
    private val downloadManager: DownloadManager,
    private val downloadNotificationHelper: DownloadNotificationHelper,
    private val codaDatabase: CodaReadWriteDatabase,
    private val context: Context,
    internal val serviceCoroutineScope: CoroutineScope
) : DownloadManager.Listener {

    /**
     * Unlimited capacity means send never suspends on a full buffer, so callbacks and the poll
     * loop do not wait for database writes.
     */
    val stateChangeEventsChannel: Channel<DownloadStateChangeEvent> = Channel(Channel.UNLIMITED)

    /**
     * Starts at 2, the same value as DOWNLOADS_NOTIFICATION_NEXT_ID, and is incremented after each
     * posted notification, so each completed or failed download gets its own notification id
     * instead of replacing the previous one.
     */
    private var nextNotificationId = 2

    init {
        // consume state change events and write them to the database until NoMoreEvents closes the channel
        serviceCoroutineScope.launch {
            // Events are handled one at a time in arrival order, so a later state for the same id
            // is written after an earlier one.
            stateChangeEventsChannel.consumeEach {
                when (it) {
                    is NoMoreEvents -> {
                        // Elements sent before the close are still delivered, so states queued
                        // ahead of NoMoreEvents are written before the loop ends.
                        stateChangeEventsChannel.close()
                    }
                    is StateChange -> {
                        updateStateInDatabase(it.state)
                    }
                }
            }
        }
    }

    /**
     * Only COMPLETED and FAILED build a notification; every other state returns before an id is
     * used. The title is the item name when the request data builds an OnDemandItem, otherwise
     * null.
     */
    internal fun displayNotification(download: Download) {
        val onDemandItem = OnDemandItem.build(download.request.data)
        val notification = when (download.state) {
            STATE_COMPLETED -> {
                downloadNotificationHelper.buildDownloadCompletedNotification(
                    context,
                    R.drawable.ic_notification,
                    CodaDownloadService.pendingIntent /* contentIntent */,
                    onDemandItem?.name
                )
            }
            STATE_FAILED -> {
                downloadNotificationHelper.buildDownloadFailedNotification(
                    context,
                    R.drawable.ic_notification,
                    CodaDownloadService.pendingIntent /* contentIntent */,
                    onDemandItem?.name
                )
            }
            else -> return
        }

        Timber.tag("CODADOWNLOADS").d("notificationId $nextNotificationId state: ${download.state}")
        NotificationUtil.setNotification(context, nextNotificationId++, notification)
    }

    /**
     * Shared by the poll loop and the stop methods. startPollingForProgressUpdates sets it;
     * stopListeningIfNoActiveDownloads or stopMonitoringDownloadManager clear it, and the loop
     * exits on its next pass.
     */
    private var isPollingForUpdates: Boolean = false

    /**
     * Each pass checks the flag, queues a state for every current download, waits
     * DOWNLOADS_PROGRESS_UPDATE_INTERVAL (1000 ms), then calls itself. After the flag is cleared,
     * the loop ends at most about one interval later.
     */
    private suspend fun recursiveQueryForProgressUpdateAsync() {
        if (isPollingForUpdates.not()) return // stop poll if polling turned off
        syncDownloadingItemsProgressInDb() // sync progress and status in DB with ExoPlayer
        delay(DOWNLOADS_PROGRESS_UPDATE_INTERVAL)
        recursiveQueryForProgressUpdateAsync()
    }


    private suspend fun startPollingForProgressUpdates() {
        // Checking and setting the flag before entering the loop keeps a second caller from
        // starting a second loop while one is running.
        if (isPollingForUpdates) return // already polling
        Timber.tag("CODADOWNLOADS").d("startPollingForUpdates")
        isPollingForUpdates = true // lock
        recursiveQueryForProgressUpdateAsync()
    }

    /**
     * States are sent to the channel instead of being written directly, so polled progress goes
     * through the same ordered consumer as callback states.
     */
    private suspend fun syncDownloadingItemsProgressInDb() {
        Timber.tag("CODADOWNLOADS").d("syncDownloadingItemsProgressInDb")
        downloadManager.currentDownloads.forEach { download ->
            Timber.tag("CODADOWNLOADS").d("getDownloads downloadState ${download.debugInfo()}")
            val downloadState = CodaDownloadState.Builder(download).build()
            stateChangeEventsChannel.send(StateChange(downloadState))
            Timber.tag("CODADOWNLOADS").d("sync downloadState $downloadState")
        }
    }

    /**
     * Only existing rows are updated. A state whose id has no row is logged as an error and
     * dropped.
     */
    private suspend fun updateStateInDatabase(downloadState: CodaDownloadState) =
        codaDatabase.performDownloadsTransaction {
            Timber.tag("CODADOWNLOADS").d("Update to state ${downloadState.code} in db with id ${downloadState.id} with progress ${downloadState.progress}")
            codaDatabase.getDownload(downloadState.id)?.apply { update(downloadState) }
                ?: Timber.tag("CODADOWNLOADS").e("Attempted to update a non-existent download in db.")
        }

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        launch(serviceCoroutineScope) {
            Timber.tag("CODADOWNLOADS").d("onDownloadChanged downloadState ${download.debugInfo()}")
            val downloadState = CodaDownloadState.Builder(download, finalException).build()
            // The delete runs in its own coroutine, not through the channel, so it is not ordered
            // with StateChange events already queued. Notification, send and polling changes are
            // skipped for this state.
            if (download.state == STATE_REMOVING) {
                serviceCoroutineScope.launch {
                    codaDatabase.performDownloadsTransaction {
                        codaDatabase.removeDownload(download.request.id)
                    }
                }
                return@launch
            }
            displayNotification(download)
            stateChangeEventsChannel.send(StateChange(downloadState))
            // A DOWNLOADING callback restarts polling if it had stopped, for example after an
            // earlier stop while the manager was briefly empty.
            if (download.state == STATE_DOWNLOADING && !isPollingForUpdates) {
                Timber.tag("CODADOWNLOADS").d("STATE is DOWNLOADING but not pollingForUpdates, resume polling}")
                startListening()
            }
            // A terminal state may be the last active download; polling stops only if the manager
            // now reports no current downloads.
            if (download.state == STATE_COMPLETED || download.state == STATE_FAILED) {
                stopListeningIfNoActiveDownloads()
            }
        }
    }

    override fun onDownloadRemoved(
        downloadManager: DownloadManager,
        download: Download
    ) {
        launch(serviceCoroutineScope) {
            Timber.tag("CODADOWNLOADS").d("onDownloadRemoved ${download.request.id}")
            // download.request.id now removed
            stopListeningIfNoActiveDownloads()
        }
    }

    override fun onDownloadsPausedChanged(
        downloadManager: DownloadManager,
        downloadsPaused: Boolean
    ) {
        launch(serviceCoroutineScope) {
            Timber.tag("CODADOWNLOADS").d("onDownloadsPausedChanged downloadsPaused: $downloadsPaused")
        }
    }

    override fun onIdle(downloadManager: DownloadManager) {
        launch(serviceCoroutineScope) {
            Timber.tag("CODADOWNLOADS").d(
                "onIdle currentDownloadingCount: %d downloadsPaused: %b",
                downloadManager.currentDownloads.size,
                downloadManager.downloadsPaused
            )
            // Idle alone is not enough; the stop is attempted only when the manager's current list
            // is empty.
            if (downloadManager.currentDownloads.isEmpty()) {
                stopListeningIfNoActiveDownloads()
            }
        }
    }

    override fun onInitialized(downloadManager: DownloadManager) {
        launch(serviceCoroutineScope) {
            Timber.tag("CODADOWNLOADS").d("onInitialized")
        }
    }

    override fun onRequirementsStateChanged(
        downloadManager: DownloadManager,
        requirements: Requirements,
        notMetRequirements: Int
    ) {
        Timber.tag("CODADOWNLOADS").d(
            "onRequirementsStateChanged requirements %s notMetRequirements %d",
            requirements,
            notMetRequirements
        )
    }

    override fun onWaitingForRequirementsChanged(
        downloadManager: DownloadManager,
        waitingForRequirements: Boolean
    ) {
        Timber.tag("CODADOWNLOADS").d(
            "onWaitingForRequirementsChanged waitingForRequirements: %b",
            waitingForRequirements
        )
    }

    /**
     * Launches instead of suspending, so callers outside a coroutine can start polling; the call
     * returns immediately.
     */
    fun startListening() {
        Timber.tag("CODADOWNLOADS").d("startListening")
        serviceCoroutineScope.launch {
            startPollingForProgressUpdates()
        }
    }

    fun startMonitoringDownloadManager() {
        downloadManager.addListener(this)
    }

    /**
     * Only clears the flag, and the running loop notices on its next pass. Nothing changes unless
     * polling is active and the manager reports zero current downloads.
     */
    fun stopListeningIfNoActiveDownloads() {
        if (isPollingForUpdates && downloadManager.currentDownloads.isEmpty()) {
            Timber.tag("CODADOWNLOADS").d("stopListening")
            isPollingForUpdates = false
        }
    }

    /**
     * Unregistering first stops new callbacks from queuing events. NoMoreEvents is then queued
     * behind any pending states, so those are still written before the consumer stops.
     */
    suspend fun stopMonitoringDownloadManager() {
        downloadManager.removeListener(this)
        isPollingForUpdates = false
        serviceCoroutineScope.launch {
            stateChangeEventsChannel.send(NoMoreEvents)
        }
    }

    /**
     * StateChange carries one state to write; NoMoreEvents tells the consumer to close the
     * channel.
     */
    sealed class DownloadStateChangeEvent {
        class StateChange(
            val state: CodaDownloadState
        ) : DownloadStateChangeEvent()

        // Send a NoMoreEvents event to the listener to trigger it to close the channel
        object NoMoreEvents : DownloadStateChangeEvent()
    }
}

const val DOWNLOADS_NOTIFICATION_NEXT_ID: Int = 2
/**
 * Milliseconds between polling passes, passed to delay.
 */
const val DOWNLOADS_PROGRESS_UPDATE_INTERVAL: Long = 1000
