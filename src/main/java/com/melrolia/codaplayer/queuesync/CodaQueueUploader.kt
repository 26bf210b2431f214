/*
 * Pushes local player queue changes to the server as a player bolt-on. The queue listener passes
 * each new CodaQueueState to persistQueue, which drops it unless queue sync is flagged as done and
 * the state differs from the last one sent. A changed state has its up-next items removed and
 * becomes a ChangePlayerQueueMutation carrying an increasing client mutation id. That mutation is
 * uploaded on an IO coroutine, and any upload error goes to the supplied error reporter.
 */
package com.melrolia.codaplayer.queuesync

import androidx.lifecycle.LiveData
import com.apollographql.apollo3.api.Optional
import com.melrolia.codaplayer.ChangePlayerQueueMutation
import com.melrolia.codaplayer.CodaQueueState
import com.melrolia.codaplayer.exoplayer.PlayerBoltOn
import com.melrolia.codaplayer.helper.ErrorManager
import com.melrolia.codaplayer.queuesync.server.PlayerQueueUploader
import com.melrolia.codaplayer.type.ChangePlayerQueueMutationInput
import com.melrolia.codaplayer.type.InputPlayerQueueItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal class CodaQueueUploader(
    private val playerQueueUploader: PlayerQueueUploader,
    private val errorReporter: (errorCode: Int, message: String) -> Unit,
    private val queueSyncedLiveData: LiveData<Boolean>
) : PlayerBoltOn {
    /**
     * Only queue changes matter here, so no player state listener is supplied.
     */
    override val stateListener: Nothing? = null

    override val queueListener: (suspend (CodaQueueState) -> Unit)? = { queueState ->
        persistQueue(queueState)
    }

    /**
     * Starts at 1 and grows by one per upload; the value before the increment is sent as the
     * clientMutationId string.
     */
    private var queueMutationId = 1

    // Keep track of this so we can prevent saving the queue, if no changes
    private var lastSavedQueueState: CodaQueueState = CodaQueueState.buildEmptyState()

    private fun persistQueue(queueState: CodaQueueState) {
        // A null LiveData value counts as not synced; such states are not recorded in
        // lastSavedQueueState.
        if(queueSyncedLiveData.value != true) {
            return
        }
        if (lastSavedQueueState != queueState) {
            val queue = RetrievedQueue(queueState.excludingUpNextItems())
            Timber.tag("CODAQUEUE").d("CodaQueueUploader persistQueue with timestamp ${queue.lastModified}")
            saveServerQueue(queue)
            // Stores the incoming state, up-next items included, so the next comparison uses the
            // raw state rather than the trimmed upload.
            lastSavedQueueState = queueState
        } else {
            Timber.tag("CODAQUEUE").d("CodaQueueUploader persistQueue NOT SAVING, queue unchanged")
        }
    }

    private fun saveServerQueue(queue: RetrievedQueue) {
        Timber.tag("CODAQUEUE").d("CodaQueueUploader saveServerQueue")

        val inputQueue = mutableListOf<InputPlayerQueueItem>()
        queue.queueState.items.forEach { item ->
            inputQueue += InputPlayerQueueItem(Optional.present(item.id), Optional.present(item.situation))
        }

        val queueInput = ChangePlayerQueueMutationInput(
            queue = inputQueue,
            currentIndex = queue.queueState.currentIndex,
            expectedLastModifiedDate = Optional.absent(),
            clientMutationId = Optional.present((queueMutationId++).toString())
        )

        val mutation = ChangePlayerQueueMutation(queueInput)
        // A fresh scope per upload means persistQueue returns before the upload finishes, and
        // lastSavedQueueState is already updated by then.
        CoroutineScope(Dispatchers.IO).launch {
            playerQueueUploader.uploadQueue(mutation) {
                // A null argument to the callback means the upload succeeded; only a non-null
                // throwable is reported.
                if (it != null) {
                    errorReporter(ErrorManager.ERROR_QUEUE_SYNC, it.localizedMessage ?: it.toString())
                }
            }
        }
    }

}
