package com.melrolia.codaplayer

import androidx.lifecycle.MutableLiveData
import com.melrolia.codaplayer.streaminfo.Owner
import com.melrolia.codaplayer.streaminfo.StreamInfo
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CodaQueueTest {
    private val heard = mutableListOf<CodaQueueState>()
    private val queue = CodaQueue(testDatabase("queue"), CoroutineScope(Dispatchers.Unconfined), MutableLiveData(false), 5)
        .apply { addQueueListener("test") { heard.add(it) } }

    private fun item(id: String, progress: Int = 0) = OnDemandItem(
        id, StreamInfo(null, "http://127.0.0.1/$id.wav"), OnDemandItem.DEFAULT_SITUATION, Owner("Ana", "ana"), "Show $id",
        "pic/$id.jpg", null, progress, 600, false, "ping-$id", AudioQualityEnum.HQ, "show-$id", AudioTypeEnum.SHOW, null
    )

    private fun stored() = runBlocking { queue.getQueueState() }.let { state -> state.items.map { it.id } to state.currentIndex }

    @Test
    fun orderCurrentIndexAndProgressAreKeptInTheDatabase() = runBlocking {
        queue.add(listOf(item("a"), item("b"), item("c")))
        assertEquals("c", queue.goTo(2)!!.id)
        queue.insert(item("d"), 0)
        assertEquals(listOf("d", "a", "b", "c") to 3, stored())
        queue.move(3, 0)
        assertEquals(listOf("c", "d", "a", "b") to 0, stored())
        queue.move(1, 3)
        assertEquals(listOf("c", "a", "b", "d") to 0, stored())
        queue.remove(0)
        assertEquals(listOf("a", "b", "d") to 0, stored())
        queue.goTo(2)
        queue.remove(1)
        assertEquals(listOf("a", "d") to 1, stored())
        assertEquals(8, heard.size)
        assertEquals(listOf("a", "d"), heard.last().items.map { it.id })

        queue.updateProgress(item("d", 30)).join()
        queue.updateProgress(item("d", 33)).join()
        assertEquals(30, queue.getCurrentItem()!!.progress)
        queue.updateProgress(item("d", 40)).join()
        queue.updateProgress(item("a", 50)).join()
        assertEquals(listOf(0, 40), queue.getQueueState().items.map { it.progress })
    }

    @Test
    fun anItemInsertedAfterTheUpNextItemEndsItsUpNextRole() = runBlocking {
        queue.add(listOf(item("a"), item("b"), item("u").copy(isUpNext = true)))
        queue.insert(item("c"), 3)
        assertEquals(listOf(false, false, false, false), queue.getQueueState().items.map { it.isUpNext })
        queue.add(listOf(item("d")))
        assertEquals(listOf("a", "b", "u", "c", "d") to 0, stored())
    }
}
