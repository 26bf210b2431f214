package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.OnDemandItemsChangedListener
import com.melrolia.codaplayer.OnDemandItemsLifecycleListener
import com.melrolia.codaplayer.OnDemandItemsListeners
import com.melrolia.codaplayer.downloads.CodaDownloadState
import com.melrolia.codaplayer.downloads.DownloadStateEmitter
import com.melrolia.codaplayer.streaminfo.Owner
import com.melrolia.codaplayer.streaminfo.StreamInfo
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CodaDatabaseTest {

    private val events = mutableListOf<String>()

    private val emitter = object : DownloadStateEmitter {
        override fun emitDownloadStatesDidChange(downloadStates: List<CodaDownloadState>) = record("states $downloadStates")
        override fun emitDownloadsAdded(ids: List<String>) = record("added $ids")
        override fun emitDownloadsRemoved(ids: List<String>) = record("removed $ids")
    }

    private fun record(event: String): Job {
        events.add(event)
        return Job()
    }

    private fun database(name: String): CodaReadWriteDatabase {
        val realm = Realm.getInstance(RealmConfiguration.Builder().name(name).build())
        return CodaDatabase(realm, emitter, Dispatchers.Unconfined)
    }

    private fun item(id: String, name: String = "Show $id") = OnDemandItem(
        id, StreamInfo(null, "http://127.0.0.1/$id.wav"), OnDemandItem.DEFAULT_SITUATION, Owner("Ana", "ana"), name,
        "pic/$id.jpg", null, 0, 600, false, "ping-$id", AudioQualityEnum.HQ, "show-$id", AudioTypeEnum.SHOW, listOf("ana")
    )

    @Test
    fun addingADownloadEmitsTheChangedStates() = runBlocking {
        val database = database("downloads")
        database.startMonitoringDownloads()
        database.performDownloadsTransaction { database.addDownload(item("1")) }
        assertEquals(listOf("states [CodaDownloadState 1 Queued 0.0]", "added [1]"), events)
        assertEquals(CodaDownloadState.Code.Queued, database.getDownloadState("1").code)
        assertEquals(CodaDownloadState.Code.StreamOnly, database.getDownloadState("2").code)

        events.clear()
        database.performDownloadsTransaction { database.getDownload("1")!!.code = CodaDownloadState.Code.StreamOnly.code }
        assertEquals(listOf("states [CodaDownloadState 1 StreamOnly 0.0]", "removed [1]"), events)

        events.clear()
        database.performDownloadsTransaction { database.removeDownload("1") }
        assertEquals(listOf("states []"), events)
        assertEquals(emptyList<CodaDownloadState>(), database.getDownloads())
        assertEquals(null, database.getOnDemandItem("1"))
    }

    @Test
    fun theQueueIsStoredAndReadBackWithItsCurrentIndexCapped() = runBlocking {
        val database = database("queue")
        database.performQueueTransaction(true) { queue ->
            database.addQueueItem(item("a"), -1)
            database.addQueueItem(item("c"), -1)
            database.addQueueItem(item("b"), 1)
            queue.currentIndex = 7
        }
        val retrieved = database.getQueue()
        assertEquals(listOf("a", "b", "c"), retrieved.queueState.items.map { it.id })
        assertEquals(2, retrieved.queueState.currentIndex)
        assertEquals("Show b", database.getQueueItemAtIndex(1)!!.name)

        database.removeQueueItem(0)
        assertEquals(listOf("b", "c"), database.getQueue().queueState.items.map { it.id })
        assertEquals(null, database.getOnDemandItem("a"))

        // An up-next item appended at the end stays up next until it becomes the current item.
        database.performQueueTransaction(true) { queue ->
            database.addQueueItem(item("u").copy(isUpNext = true), -1)
            queue.currentIndex = 0
        }
        assertEquals(listOf(false, false, true), database.getQueue().queueState.items.map { it.isUpNext })
        database.performQueueTransaction(false) { queue -> queue.setCurrentIndexUpdatingUpNext(2) }
        assertEquals(listOf(false, false, false), database.getQueue().queueState.items.map { it.isUpNext })
    }

    @Test
    fun onDemandItemListenersGetInsertedChangedAndDeletedItems() = runBlocking {
        val database = database("items")
        val lifecycle = object : OnDemandItemsLifecycleListener {
            override suspend fun onOnDemandItemsInserted(onDemandItems: List<OnDemandItem>) {
                if (onDemandItems.isNotEmpty()) events.add("inserted ${onDemandItems.map { it.name }}")
            }
            override suspend fun onOnDemandItemsDeleted(identifiers: List<String>) {
                events.add("deleted $identifiers")
            }
        }
        val changed = object : OnDemandItemsChangedListener {
            override fun onOnDemandItemsDidChange(items: List<OnDemandItem>) =
                if (items.isEmpty()) Job() else record("changed ${items.map { it.name }}")
        }
        database.setOnDemandItemsListeners(OnDemandItemsListeners(CoroutineScope(Dispatchers.Unconfined), changed, lifecycle))

        database.performQueueTransaction(true) { database.addQueueItem(item("x"), -1) }
        database.updateOnDemandItemWithItem(item("x", "Renamed"))
        database.removeQueueItem(0)
        assertEquals(listOf("inserted [Show x]", "changed [Renamed]", "deleted [x]"), events)
    }
}
