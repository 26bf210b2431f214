/*
 * Keeps the player's downloads, play queue and on-demand items in a Realm database and reports
 * changes to them. The suspend methods move onto the given dispatcher with withContext, so Realm
 * is touched on that dispatcher's thread. The non-suspend methods run on the caller's thread:
 * removeQueueItem opens its own transaction when none is open, while addDownload, addQueueItem and
 * removeDownload open none and are meant to run inside performDownloadsTransaction or
 * performQueueTransaction. Download changes reach the emitter through a listener on the cached
 * download results. New or changed items come from a Realm listener, but deletions are reported
 * directly by the remove methods.
 */
package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.OnDemandItemsListeners
import com.melrolia.codaplayer.downloads.CodaDownloadState
import com.melrolia.codaplayer.downloads.DownloadStateEmitter
import com.melrolia.codaplayer.queuesync.RetrievedQueue
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmResults
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Implementation of the database that we use to track what we have downloaded/are
 * in the process of downloading, together with the play queue and on-demand items.
 */
open class CodaDatabase constructor(
        /** Realm instance associated with the database */
        private val realm: Realm,
        /** Emitter that changed download states are sent to. */
        private val downloadStateEmitter: DownloadStateEmitter,
        /** Dispatcher that realm will be run on. */
        private val dispatcher: CoroutineDispatcher
) : CodaReadWriteDatabase {

    /**
     * Results of all stored download states.
     */
    private val storedDownloadsResults: RealmResults<StoredDownloadState> by lazy {
        // Realm results are live and update themselves, so this one query serves every later read
        // and the change listener; the lazy initializer runs on the thread that first reads it,
        // which must be the realm's thread.
        realm.where(StoredDownloadState::class.java).findAll()
    }

    /**
     * Results of all OnDemandItems in the system.
     */
    private val storedOnDemandItemResults: RealmResults<StoredOnDemandItem> by lazy {
        // Also live and shared: setOnDemandItemsListeners registers its change listener on these
        // results.
        realm.where(StoredOnDemandItem::class.java).findAll()
    }

    /**
     * Listener for changes to stored download state.
     */
    var downloadStateListener: OrderedRealmCollectionChangeListener<RealmResults<StoredDownloadState>>? = null

    /**
     * Listener for changes to the stored on-demand items.
     */
    private var storedOnDemandItemListener: OrderedRealmCollectionChangeListener<RealmResults<StoredOnDemandItem>>? = null

    /**
     * Stays null until setOnDemandItemsListeners runs; until then fireOnDemandItemsListeners drops
     * every notification.
     */
    private var onDemandItemsListeners: OnDemandItemsListeners? = null

    /**
     * Each conversion goes through a builder, so the result is a separate value built from the
     * stored object.
     */
    private fun StoredDownloadState.toCodaDownloadState() = CodaDownloadState.Builder(this).build()
    private fun StoredOnDemandItem.toOnDemandItem() = asBuilder().build()
    /**
     * The stored queue's queue property is itself the RetrievedQueue returned to callers.
     */
    private fun StoredQueue.toRetrievedQueue() = queue

    /**
     * Logs the queue, the downloads and the on-demand items in that order; because it reads the
     * queue through getStoredQueue, it may also write a capped currentIndex.
     */
    private suspend fun dumpDatabase() {
        withContext(dispatcher) {
            Timber.tag("CODALOG").d("-------------- StoredQueue --------------")
            val queue = getStoredQueue()
            Timber.tag("CODALOG").d("items: ${queue.items.size}")
            queue.items.forEach {
                Timber.tag("CODALOG").d("$it")
            }

            Timber.tag("CODALOG").d("-------------- StoredDownloads --------------")
            val downloads = storedDownloadsResults.toMutableList()
            Timber.tag("CODALOG").d("items: ${downloads.size}")
            downloads.forEach {
                Timber.tag("CODALOG").d("$it")
            }

            Timber.tag("CODALOG").d("-------------- OnDemandItems --------------")
            val items = storedOnDemandItemResults.toMutableList()
            Timber.tag("CODALOG").d("items: ${items.size}")
            items.forEach {
                Timber.tag("CODALOG").d("$it")
            }

            Timber.tag("CODALOG").d("-------------- END --------------")
        }
    }

    /**
     * Emit the new download states such that the user of the library can act upon them.
     * @param downloadStates The new list of download states.
     */
    private fun emitDownloadStates(downloadStates: List<CodaDownloadState>) {
        Timber.tag("CODADATABASE").d("emitDownloadStates")
        downloadStateEmitter.emitDownloadStatesDidChange(downloadStates)
    }

    /**
     * Notifies the on-demand item listeners of deleted, inserted and changed items.
     */
    private fun fireOnDemandItemsListeners(deletedItems: List<String>? = null,
                                           insertedItems: List<OnDemandItem>? = null,
                                           changedItems: List<OnDemandItem>? = null) {
        // Listeners are called asynchronously in their own scope on the dispatcher, so the calling
        // method returns before they run.
        onDemandItemsListeners?.let { listeners ->
            listeners.coroutineScope.launch(dispatcher) { // ensures it is called on appropriate thread in listener scope.
                listeners.onDemandItemsChanged(deletedItems, insertedItems, changedItems)
            }
        }
    }

    private suspend fun getStoredDownloads(): List<StoredDownloadState> {
        return withContext(dispatcher) {
            // Copies the current rows into a list so later changes to the results do not alter
            // what the caller iterates.
            storedDownloadsResults.toMutableList()
        }
    }

    /**
     * Returns the stored queue, capping its current index to the queue bounds if it is invalid.
     */
    private fun getStoredQueue(): StoredQueue {
        val storedQueue = StoredQueue.getStoredQueue(realm)
        // Zero is accepted even for an empty queue; other values outside 0 until size are clamped,
        // e.g. 5 with 3 items gives min(5, 2) = 2, and 3 with no items gives max(0, -1) = 0.
        if (storedQueue.currentIndex != 0 &&
                (storedQueue.currentIndex < 0 || storedQueue.currentIndex >= storedQueue.items.size)) {
            Timber.tag("CODAQUEUE").w("Capping invalid currentIndex, currentIndex = ${storedQueue.currentIndex}, size = ${storedQueue.items.size}")
            // The fix reuses an open transaction, so this works inside performQueueTransaction and
            // only commits when it opened the transaction itself.
            val inTransaction = realm.isInTransaction
            if (!inTransaction) {
                realm.beginTransaction()
            }
            storedQueue.currentIndex = Math.max(0, Math.min(storedQueue.currentIndex, storedQueue.items.size - 1))
            if (!inTransaction) {
                realm.commitTransaction()
            }
            Timber.tag("CODAQUEUE").w("currentIndex capped to ${storedQueue.currentIndex}, size = ${storedQueue.items.size}")
        }
        return storedQueue
    }

    /**
     * After closing, the cached results and listeners belong to a closed realm and must not be
     * used.
     */
    override suspend fun close() {
        withContext(dispatcher) {
            realm.close()
        }
    }

    override suspend fun getDownloadState(id: String): CodaDownloadState {
        return withContext(dispatcher) {
            // Never returns null: an id with no stored download gets a StreamOnly state built from
            // the id alone.
            getDownload(id)?.toCodaDownloadState() ?: CodaDownloadState.Builder.streamOnly(id).build()
        }
    }

    override suspend fun getDownloadedIds(from: Int, count: Int): List<String> {
        return withContext(dispatcher) {
            // Pages through the stored downloads in query order; a from past the end or a count of
            // zero gives an empty list.
            storedDownloadsResults.drop(from).take(count).map { it.id }
        }
    }

    override suspend fun getDownloads(): List<CodaDownloadState> {
        return withContext(dispatcher) {
            getStoredDownloads().map { it.toCodaDownloadState() }
        }
    }

    override suspend fun getOnDemandItem(id: String): OnDemandItem? {
        return withContext(dispatcher) {
            // Matches on the "id" field and converts the first hit; null when the item is not
            // stored.
            realm.where(StoredOnDemandItem::class.java).equalTo("id", id).findFirst()?.toOnDemandItem()
        }
    }

    override suspend fun getQueue(): RetrievedQueue {
        return withContext(dispatcher) {
            getStoredQueue().toRetrievedQueue()
        }
    }

    override suspend fun getQueueItemAtIndex(index: Int): OnDemandItem? {
        return withContext(dispatcher) {
            // getOrNull turns an index outside the queue into null instead of an exception.
            getStoredQueue().items.getOrNull(index)?.toOnDemandItem()
        }
    }

    override suspend fun isInDownloads(id: String): Boolean {
        return withContext(dispatcher) {
            storedDownloadsResults.any { it.id == id }
        }
    }

    override suspend fun <T> performDownloadsTransaction(block: () -> T): T {
        return withContext(dispatcher) {
            // Only the outermost call begins and commits, so nested calls share one transaction.
            val inTransaction = realm.isInTransaction
            if (!inTransaction) {
                realm.beginTransaction()
            }
            try {
                // The finally block commits even when block throws, so writes made before the
                // exception are kept.
                block()
            } finally {
                if (!inTransaction) {
                    realm.commitTransaction()
                }
            }
        }
    }

    override suspend fun <T> performQueueTransaction(updateLastModified: Boolean, block: (StoredQueue) -> T): T {
        return withContext(dispatcher) {
            val inTransaction = realm.isInTransaction
            if (!inTransaction) {
                realm.beginTransaction()
            }
            try {
                // The queue is read inside the transaction, so any index capping in getStoredQueue
                // is committed along with the block's changes.
                val queue = getStoredQueue()
                val result = block(queue)
                // The timestamp, in milliseconds, is written after block returns and is skipped if
                // block throws.
                if (updateLastModified) {
                    queue.lastModified = System.currentTimeMillis()
                }
                result
            } finally {
                if (!inTransaction) {
                    realm.commitTransaction()
                }
            }
        }
    }

    override suspend fun setOnDemandItemsListeners(listeners: OnDemandItemsListeners) {
        withContext(dispatcher) {
            onDemandItemsListeners = listeners
            // The Realm listener is registered only once; later calls just swap the listeners
            // object it reports to.
            if (storedOnDemandItemListener == null) {
                // Deletions are reported explicitly when items are removed, so only
                // insertions and changes are forwarded from here.
                val listener = OrderedRealmCollectionChangeListener<RealmResults<StoredOnDemandItem>> { results, changeSet ->
                    val insertedItems = changeSet.insertions.mapNotNull { results[it]?.toOnDemandItem() }
                    val changedItems = changeSet.changes.mapNotNull { results[it]?.toOnDemandItem() }
                    fireOnDemandItemsListeners(insertedItems = insertedItems, changedItems = changedItems)
                }
                storedOnDemandItemListener = listener
                storedOnDemandItemResults.addChangeListener(listener)
            }
        }
    }

    override suspend fun startMonitoringDownloads() {
        withContext(dispatcher) {
            // Repeated calls register nothing new while a listener is active.
            if (downloadStateListener == null) {
                // Every change emits the full current list of download states, not only the
                // changed rows; inserted ids are added downloads, changes to StreamOnly removed ones.
                val listener = OrderedRealmCollectionChangeListener<RealmResults<StoredDownloadState>> { results, changeSet ->
                    val states = results.map { it.toCodaDownloadState() }
                    emitDownloadStates(states)
                    // Insertion indices are mapped to ids in the new list; an empty list means no
                    // added event is sent.
                    changeSet.insertions.map { states[it].id }.takeIf { it.isNotEmpty() }?.let { downloadStateEmitter.emitDownloadsAdded(it) }
                    // A changed row whose new code is StreamOnly counts as removed; changes to any
                    // other code are only seen in the full list above.
                    changeSet.changes.map { states[it] }.filter { it.code == CodaDownloadState.Code.StreamOnly }.map { it.id }
                        .takeIf { it.isNotEmpty() }?.let { downloadStateEmitter.emitDownloadsRemoved(it) }
                }
                downloadStateListener = listener
                storedDownloadsResults.addChangeListener(listener)
            }
        }
    }

    override suspend fun stopMonitoringDownloads() {
        withContext(dispatcher) {
            downloadStateListener?.let { listener ->
                storedDownloadsResults.removeChangeListener(listener)
            }
            // Clearing the field lets a later startMonitoringDownloads register a fresh listener.
            downloadStateListener = null
        }
    }

    override suspend fun updateOnDemandItemWithImage(id: String, imageFile: File) {
        withContext(dispatcher) {
            // An unknown id does nothing; unlike the helpers above, this opens its own transaction
            // instead of reusing an open one.
            realm.where(StoredOnDemandItem::class.java).equalTo("id", id).findFirst()?.let { storedItem ->
                realm.executeTransaction {
                    storedItem.localImagePath = imageFile.absolutePath
                }
            }
        }
    }

    override suspend fun updateOnDemandItemWithItem(onDemandItem: OnDemandItem) {
        withContext(dispatcher) {
            realm.executeTransaction {
                StoredOnDemandItem.getOrCreate(onDemandItem, realm, true)
            }
        }
    }

    override fun addDownload(item: OnDemandItem, stateCode: CodaDownloadState.Code): StoredDownloadState {
        Timber.tag("CODADATABASE").d("addDownload %s", item.id)
        // Opens no transaction, so the caller's transaction holds the write.
        return StoredDownloadState.getOrCreate(stateCode, item, realm)
    }

    override fun addQueueItem(item: OnDemandItem, index: Int): StoredOnDemandItem {
        Timber.tag("CODADATABASE").d("addQueueItem %s at index %d", item.id, index)
        // Put the item into the queue.
        val storedItem = StoredOnDemandItem.getOrCreate(item, realm)
        val queue = getStoredQueue()
        // -1 appends; hasUpNext is set only when an up-next item lands at the end and is never
        // cleared here. With 4 items, index 4 and an up-next item set it, while index 2 does not.
        if (index == -1) {
            queue.items.add(storedItem)
            if (item.isUpNext) {
                queue.hasUpNext = true
            }
        } else {
            if (index == queue.items.size && item.isUpNext) {
                queue.hasUpNext = true
            }
            queue.items.add(index, storedItem)
        }
        return storedItem
    }

    override fun getDownload(id: String): StoredDownloadState? {
        // Builds a new query each time and returns null when no download has the id.
        return realm.where(StoredDownloadState::class.java).equalTo("id", id).findFirst()
    }

    /**
     * Each access runs a new query rather than using the cached results.
     */
    override val downloadsIterator: MutableIterator<StoredDownloadState>
        get() = realm.where(StoredDownloadState::class.java).findAll().iterator()

    /**
     * Remove a download state from the database, together with its item
     * if that item is not in the queue.
     */
    override fun removeDownload(id: String) {
        Timber.tag("CODADATABASE").d("removeDownload %s", id)
        // Only the first download with this id is removed; an unknown id does nothing.
        with(storedDownloadsResults.find { it.id == id}) {
            this?.let { stateToRemove ->
                val itemId = stateToRemove.item
                stateToRemove.deleteFromRealm()
                // The download's id is compared with queue item ids; the item survives if the
                // queue still holds it, and only a deletion is reported to listeners.
                if (!getStoredQueue().items.any {storedItem -> storedItem.id == id}) {
                    itemId?.deleteFromRealm()
                    fireOnDemandItemsListeners(deletedItems = listOf(id))
                }
            }
        }
    }

    /**
     * Removes an item from the queue.
     */
    override fun removeQueueItem(index: Int) {
        Timber.tag("CODADATABASE").d("removeQueueItem %d", index)
        // An out-of-range index returns before any transaction is opened.
        if (index < 0 || index >= getStoredQueue().items.size) {
            return
        }

        // Reuses an open transaction and commits only one it began itself.
        val inTransaction = realm.isInTransaction
        if (!inTransaction) {
            realm.beginTransaction()
        }
        try {
            // The entry is removed from the queue list whatever happens next; only the stored item
            // may be kept.
            val storedItemToRemove = getStoredQueue().items.removeAt(index)
            // An item with a null id is kept. Each return below leaves the whole method, and the
            // finally block still commits the queue removal.
            storedItemToRemove.id?.let { itemId ->
                if (getStoredQueue().items.any { it -> it.id == itemId }) {
                    // We can only delete  the stored item if it is not present elsewhere
                    // in the queue.
                    return
                }

                // Also check whether the item is still in the downloads list
                if (storedDownloadsResults.any { storedDownloadState -> storedDownloadState.id == itemId }) {
                    // We can only delete  the stored item if it is not present elsewhere
                    // in the download list
                    return
                }

                // We can remove the item
                storedItemToRemove.deleteFromRealm()
                // The deletion is reported after the object is gone, and the listeners run
                // asynchronously on the dispatcher.
                fireOnDemandItemsListeners(deletedItems = listOf(itemId))
            }
        } finally {
            if (!inTransaction) {
                realm.commitTransaction()
            }
        }
    }
}
