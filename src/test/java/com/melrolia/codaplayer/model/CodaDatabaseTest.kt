package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.OnDemandItemsChangedListener
import com.melrolia.codaplayer.OnDemandItemsLifecycleListener
import com.melrolia.codaplayer.OnDemandItemsListeners
import com.melrolia.codaplayer.dagger.global.CODA_DATABASE_FILENAME
import com.melrolia.codaplayer.dagger.global.CodaDatabaseModule
import com.melrolia.codaplayer.downloads.CodaDownloadState
import com.melrolia.codaplayer.downloads.DownloadStateEmitter
import com.melrolia.codaplayer.images.DownloadingImageManager
import com.melrolia.codaplayer.streaminfo.Owner
import com.melrolia.codaplayer.streaminfo.StreamInfo
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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

    private val directory = Files.createTempDirectory("realm").toFile()
    private val v1Configuration = RealmConfiguration.Builder().directory(directory).name(CODA_DATABASE_FILENAME).schemaVersion(1).build()

    /** A version 1 store: queue items a and b (b up next, named [nameOfB]), a downloaded. */
    private fun seedV1Store(nameOfB: String?) {
        val realm = DynamicRealm.getInstance(v1Configuration)
        realm.beginTransaction()
        val queue = realm.createObject("StoredQueue").apply { set("currentIndex", 0); set("lastModified", 42L) }
        for ((id, name) in listOf("a" to "Show a", "b" to nameOfB)) {
            queue.getList("items").add(realm.createObject("StoredCodaPlayerItem").apply {
                mapOf("codaPlayerItemId" to id, "situation" to "SHOW", "startPosition" to 5, "duration" to 600, "isUpNext" to (id == "b"),
                    "pingUUID" to "ping-$id", "url" to "http://127.0.0.1/$id.wav", "name" to name, "uploader" to "Ana", "serverImagePath" to "pic/$id.jpg"
                ).forEach { (field, value) -> set(field, value) }
            })
        }
        realm.createObject("StoredDownloadState").apply {
            mapOf("id" to "a", "code" to 3, "progress" to 1f, "lastModified" to 7L, "errorCode" to 0, "errorMessage" to "").forEach { (field, value) -> set(field, value) }
        }
        realm.commitTransaction()
    }

    private fun openMigrated(): Realm {
        val images = File(directory, "images").apply { mkdirs() }
        File(images, "a").writeText("image")
        val module = CodaDatabaseModule(RuntimeEnvironment.getApplication())
        val imageManager = DownloadingImageManager(CoroutineScope(Dispatchers.Unconfined), OkHttpClient(), "http://127.0.0.1/".toHttpUrl(), images)
        return Realm.getInstance(module.provideRealmConfiguration(directory, module.provideDatabaseMigration(imageManager)))
    }

    @Test
    fun aVersion1StoreIsMigratedToTheCurrentLayout() = runBlocking {
        seedV1Store("Show b")
        val database = CodaDatabase(openMigrated(), emitter, Dispatchers.Unconfined)
        val queue = database.getQueue()
        assertEquals(listOf("a" to false, "b" to true), queue.queueState.items.map { it.id to it.isUpNext })
        assertEquals(0, queue.queueState.currentIndex)
        assertEquals(42L, queue.lastModified)
        val a = database.getOnDemandItem("a")!!
        assertEquals(listOf("Show a", "Ana", "pic/a.jpg", "image", 5), listOf(a.name, a.owner.displayName, a.serverImagePath, a.localImageFile!!.readText(), a.progress))
        assertEquals(null, database.getOnDemandItem("b")!!.localImageFile)
        assertEquals("[CodaDownloadState a AvailableOffline 1.0]", database.getDownloads().toString())
        // The download links its item: once out of the queue, the item goes with the download.
        database.removeQueueItem(0)
        database.performDownloadsTransaction { database.removeDownload("a") }
        assertEquals(null, database.getOnDemandItem("a"))
    }

    @Test
    fun aVersion1ItemWithoutANameFailsTheMigrationAndTheOldRowsStay() {
        seedV1Store(null)
        assertThrows(NullPointerException::class.java) { openMigrated() }
        assertEquals(2, DynamicRealm.getInstance(v1Configuration).where("StoredCodaPlayerItem").findAll().size)
    }
}
