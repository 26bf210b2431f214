package com.melrolia.codaplayer.upnext

import androidx.lifecycle.MutableLiveData
import com.melrolia.codaplayer.CodaQueue
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.exoplayer.PlayerBoltOnAttacher
import com.melrolia.codaplayer.helper.ErrorManager
import com.melrolia.codaplayer.mediaplayer.ConnectingCastMediaPlayer
import com.melrolia.codaplayer.showId
import com.melrolia.codaplayer.streaminfo.StreamInfo
import com.melrolia.codaplayer.testDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpNextManagerTest {
    private var server = StandInApi.start("token-ana")
    private val errors = mutableListOf<Pair<Int, String>>()

    @After
    fun stop() = server.stop()

    private fun show(slug: String) = OnDemandItem.Builder.from(
        mapOf("id" to showId(slug), "streamInfo" to mapOf("url" to StreamInfo.encode(server.url() + "/audio/$slug.wav")))
    ).build()

    /** Plays the last item of a queue with the up-next manager attached, until [done]. */
    private fun playLastItem(done: suspend (CodaQueue) -> Boolean): CodaQueue = runBlocking {
        val queue = CodaQueue(testDatabase("upnext"), this, MutableLiveData(true), 5)
        val manager = UpNextManager(GraphQLUpNextRetriever(StandInApi.apolloClient()), this, queue) { code, message -> errors.add(code to message) }
        PlayerBoltOnAttacher().attach(listOf(manager), ConnectingCastMediaPlayer("test", this as CoroutineScope), queue)
        queue.add(listOf(show("city-lights"), show("night-drive")))
        queue.goTo(1)
        withTimeout(10_000) { while (!done(queue)) delay(20) }
        queue
    }

    @Test
    fun theServersUpNextItemIsAppendedMarkedUpNext() {
        val queue = playLastItem { it.getQueueState().items.size == 3 }
        val items = runBlocking { queue.getQueueState().items }
        assertEquals(showId("deep-forest"), items.last().id)
        assertEquals(listOf(false, false, true), items.map { it.isUpNext })
        assertEquals(emptyList<Pair<Int, String>>(), errors)
    }

    @Test
    fun aFailedUpNextRequestIsReported() {
        server.stop()
        server = StandInApi.start(null)
        val queue = playLastItem { errors.isNotEmpty() }
        assertEquals(ErrorManager.ERROR_UP_NEXT, errors.single().first)
        assertEquals(2, runBlocking { queue.getQueueState().items.size })
    }
}
