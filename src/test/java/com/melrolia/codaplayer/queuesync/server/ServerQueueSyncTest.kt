package com.melrolia.codaplayer.queuesync.server

import com.apollographql.apollo3.api.Optional
import com.melrolia.codaplayer.ChangePlayerQueueMutation
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.networking.CodaHeaders
import com.melrolia.codaplayer.queuesync.QueueSyncError
import com.melrolia.codaplayer.queuesync.RetrieveQueueResult
import com.melrolia.codaplayer.type.ChangePlayerQueueMutationInput
import com.melrolia.codaplayer.type.InputPlayerQueueItem
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerQueueSyncTest {
    private val server = StandInApi.start("token-ana")
    // as CodaPlayerModule gives it
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.UK)

    @After
    fun stop() = server.stop()

    private fun retrieve(): RetrieveQueueResult = runBlocking {
        GraphQLServerQueueRetriever(StandInApi.apolloClient(), dateFormatter).getQueue()
    }

    private fun upload(ids: List<String>, expectedLastModified: Long): Error? = runBlocking {
        var result: Error? = Error("no answer")
        val input = ChangePlayerQueueMutationInput(
            queue = ids.map { InputPlayerQueueItem(cloudcastId = Optional.Present(it)) },
            currentIndex = 0,
            expectedLastModifiedDate = Optional.Present(dateFormatter.format(expectedLastModified))
        )
        GraphQLServerQueueUploader(StandInApi.apolloClient()).uploadQueue(ChangePlayerQueueMutation(input)) { result = it }
        result
    }

    @Test
    fun serverQueueIsReadAndAnUploadReplacesItUnlessItIsStale() {
        val before = (retrieve() as RetrieveQueueResult.Success).queue
        val items = before.queueState.items
        assertEquals(listOf("Night Drive", "Morning Coffee"), items.map { it.name })
        assertEquals(server.url() + "/audio/night-drive.wav", items[0].streamInfo.url)
        assertEquals(1, before.queueState.currentIndex)
        assertEquals(dateFormatter.parse("2026-01-05T10:00:00+0000")!!.time, before.lastModified)

        assertNull(upload(items.reversed().map { it.id }, before.lastModified))
        val after = (retrieve() as RetrieveQueueResult.Success).queue
        assertEquals(listOf("Morning Coffee", "Night Drive"), after.queueState.items.map { it.name })
        assertTrue(after.lastModified > before.lastModified)

        val refused = upload(items.map { it.id }, before.lastModified)
        assertTrue(refused!!.message!!, refused.message!!.contains("has changed"))
    }

    @Test
    fun signedOutRetrievalIsAGraphQLErrorResponse() {
        CodaHeaders.accessToken = null
        val failure = retrieve() as RetrieveQueueResult.Failure
        assertTrue(failure.error is QueueSyncError.GraphQLErrorResponse)
    }
}
