package com.melrolia.codaplayer.queuesync.server

import com.apollographql.apollo3.api.Optional
import com.melrolia.codaplayer.ChangePlayerQueueMutation
import com.melrolia.codaplayer.ServerQueueQuery
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.type.ChangePlayerQueueMutationInput
import com.melrolia.codaplayer.type.InputPlayerQueueItem
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GraphQLServerQueueUploaderTest {
    private val server = StandInApi.start("token-ana")
    private val apolloClient = StandInApi.apolloClient()

    @After
    fun stop() = server.stop()

    private fun id(slug: String) = Base64.getEncoder().encodeToString("Cloudcast:$slug".toByteArray())

    private fun upload(expectedLastModified: String): Error? = runBlocking {
        var result: Error? = Error("no answer")
        val input = ChangePlayerQueueMutationInput(
            queue = listOf("city-lights", "night-drive").map { InputPlayerQueueItem(cloudcastId = Optional.Present(id(it))) },
            currentIndex = 1,
            expectedLastModifiedDate = Optional.Present(expectedLastModified)
        )
        GraphQLServerQueueUploader(apolloClient).uploadQueue(ChangePlayerQueueMutation(input)) { result = it }
        result
    }

    @Test
    fun uploadedQueueIsTheServerQueueAndAStaleUploadIsRefused() {
        assertNull(upload("2026-01-05T10:00:00+0000"))

        val queue = runBlocking { apolloClient.query(ServerQueueQuery()).execute() }.data!!.viewer.playerQueue
        assertEquals(listOf("city-lights", "night-drive"), queue.queue!!.map { it!!.cloudcast.slug })
        assertEquals(1, queue.currentIndex)
        assertNotEquals("2026-01-05T10:00:00+0000", queue.lastModified)

        val refused = upload("2026-01-05T10:00:00+0000")
        assertTrue(refused!!.message!!, refused.message!!.contains("has changed"))
    }
}
