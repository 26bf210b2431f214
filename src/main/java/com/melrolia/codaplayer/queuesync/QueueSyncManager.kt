/*
 * Chooses which player queue to use by comparing the local CodaQueue with the one fetched from the
 * server. startSync lets only one sync run at a time and stores the caller's error reporter.
 * startSyncInternal then reads the local queue, fetches the server queue, where a failed fetch is
 * reported and gives null, and compares their lastModified timestamps. A strictly newer server
 * queue wins; otherwise a non-empty local queue wins; otherwise no queue is available.
 */
package com.melrolia.codaplayer.queuesync

import com.melrolia.codaplayer.CodaQueue
import com.melrolia.codaplayer.helper.ErrorManager
import java.text.SimpleDateFormat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class QueueSyncManager @Inject internal constructor(
    private val serverQueueRetriever: QueueRetriever,
    private val codaQueue: CodaQueue,
    private val dateFormatter: SimpleDateFormat
) {
    private var errorReporter: ((errorCode: Int, message: String) -> Unit)? = null

    /**
     * Guarded by the mutex when checked and set, so a second concurrent caller gets SyncInProgress
     * instead of a second fetch.
     */
    private var syncInProgress = false

    private val mutex = Mutex()

    // Fetches the queue from the server; failures are reported and yield null
    private suspend fun fetchServerQueue(): RetrievedQueue? = withContext(Dispatchers.IO) {
        val result = serverQueueRetriever.getQueue()

        return@withContext when (result) {
            is RetrieveQueueResult.Failure -> {
                errorReporter?.invoke(ErrorManager.ERROR_QUEUE_SYNC, result.error.localizedMessage ?: result.error.toString())
                null
            }
            is RetrieveQueueResult.Success -> {
                result.queue
            }
        }
    }

    private suspend fun startSyncInternal(): QueueSyncResult {
        Timber.tag("CODAQUEUE").d("** SYNC STARTED startSyncInternal **")
        val localQueue = codaQueue.getQueue().also {
            it.log("LOCAL", dateFormatter)
        }
        val serverQueue = fetchServerQueue()

        // An empty local queue counts as time 0, so any server queue with a positive timestamp
        // beats it; e.g. local empty with lastModified 500 and server 300 gives 0 vs 300, and the
        // server wins.
        val localQueueTimestamp = if (localQueue.queueState.items.isNotEmpty()) localQueue.lastModified else 0L
        val serverQueueTimestamp = serverQueue?.lastModified ?: 0L

        Timber.tag("CODAQUEUE").d("localQueueTimestamp $localQueueTimestamp")
        Timber.tag("CODAQUEUE").d("serverQueueTimestamp $serverQueueTimestamp")
        if (serverQueueTimestamp == 0L) {
            Timber.tag("CODAERROR").e("serverQueueTimestamp is 0, serverQueue null: %b", serverQueue == null)
        }
        if (localQueue.lastModified == -1L) {
            Timber.tag("CODAERROR").e("localQueueTimestamp is -1, queue empty: %b", localQueue.queueState.items.isEmpty())
        }

        return when {
            // The comparison is strict, so equal timestamps keep the local queue: server 1000 and
            // local 1000 fall through to the next branch.
            serverQueue != null && serverQueueTimestamp > localQueueTimestamp -> {
                Timber.tag("CODAQUEUE").d("SYNC RESULT: SERVER MORE RECENT")
                QueueSyncResult.Success(serverQueue)
            }
            // Reached when the fetch failed or the server queue is not newer.
            localQueue.queueState.items.isNotEmpty() -> {
                Timber.tag("CODAQUEUE").d("SYNC RESULT: LOCAL MORE RECENT")
                QueueSyncResult.Success(localQueue)

            }
            else -> {
                Timber.tag("CODAQUEUE").e("SYNC RESULT: NO QUEUE AVAILABLE")
                QueueSyncResult.NoAvailableQueue
            }
        }
    }

    suspend fun startSync(errorReporter: (errorCode: Int, message: String) -> Unit): QueueSyncResult {
        // release the mutex once we process this portion, not when startSyncInternal finished
        mutex.withLock {
            if(syncInProgress) {
                Timber.tag("CODAQUEUE").d("syncInProgress true, not calling startSyncInternal")
                return QueueSyncResult.SyncInProgress
            } else {
                Timber.tag("CODAQUEUE").d("syncInProgress false, will call startSyncInternal")
                syncInProgress = true
            }
        }
        // Replaced on every call and read by fetchServerQueue during this sync.
        this.errorReporter = errorReporter
        try {
            return startSyncInternal()
        } finally {
            // Runs even if startSyncInternal throws, so a failed sync does not block later ones;
            // the reset happens outside the mutex.
            syncInProgress = false
        }
    }
}
