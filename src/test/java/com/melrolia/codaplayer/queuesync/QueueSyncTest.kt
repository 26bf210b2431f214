package com.melrolia.codaplayer.queuesync

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.melrolia.codaplayer.CodaQueue
import com.melrolia.codaplayer.ServerQueueQuery
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.downloads.GraphQLCloudcastLookup
import com.melrolia.codaplayer.exoplayer.PlayerBoltOnAttacher
import com.melrolia.codaplayer.mediaplayer.ConnectingCastMediaPlayer
import com.melrolia.codaplayer.queuesync.server.GraphQLServerQueueRetriever
import com.melrolia.codaplayer.queuesync.server.GraphQLServerQueueUploader
import com.melrolia.codaplayer.showId
import com.melrolia.codaplayer.testDatabase
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QueueSyncTest {
    private val server = StandInApi.start("token-ana")
    private val apolloClient = StandInApi.apolloClient()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.UK)
    private val synced = MutableLiveData(false)
    private val queue = CodaQueue(testDatabase("sync"), CoroutineScope(Dispatchers.Unconfined), synced, 5)
    private val syncManager = QueueSyncManager(GraphQLServerQueueRetriever(apolloClient, dateFormat), queue, dateFormat)
    private val errors = mutableListOf<Int>()

    @After
    fun stop() = server.stop()

    private fun sync() = runBlocking { syncManager.startSync { code, _ -> errors.add(code) } as QueueSyncResult.Success }.queue

    /** Read past the client's cache, which keeps the first answer. */
    private fun serverQueue() = runBlocking { apolloClient.query(ServerQueueQuery()).fetchPolicy(FetchPolicy.NetworkOnly).execute() }.data!!.viewer.playerQueue

    private fun serverSlugs() = serverQueue().queue!!.map { it!!.cloudcast.slug }

    @Test
    fun aLocalQueueNewerThanTheServersIsKept() = runBlocking {
        queue.add(listOf(GraphQLCloudcastLookup(apolloClient).getCloudcast(showId("city-lights"), null)!!))
        assertEquals(listOf(showId("city-lights")), sync().queueState.items.map { it.id })
        assertEquals(listOf("night-drive", "morning-coffee"), serverSlugs())
    }

    @Test
    fun aNewerServerQueueWinsAndLocalChangesAreUploaded() = runBlocking {
        val uploader = CodaQueueUploader(GraphQLServerQueueUploader(apolloClient), { code, _ -> errors.add(code) }, synced)
        PlayerBoltOnAttacher().attach(listOf(uploader), ConnectingCastMediaPlayer("test", this), queue)

        val serverQueue = sync()
        assertEquals(listOf(showId("night-drive"), showId("morning-coffee")) to 1, serverQueue.queueState.items.map { it.id } to serverQueue.queueState.currentIndex)
        queue.switchToQueue(serverQueue)
        assertEquals(true, synced.value)
        // The switch itself is uploaded first; the change below must not race it.
        withTimeout(10_000) { while (serverQueue().lastModified == "2026-01-05T10:00:00+0000") delay(20) }

        queue.add(listOf(GraphQLCloudcastLookup(apolloClient).getCloudcast(showId("city-lights"), null)!!))
        withTimeout(10_000) { while (serverSlugs().size < 3) delay(20) }
        assertEquals(listOf("night-drive", "morning-coffee", "city-lights"), serverSlugs())

        assertEquals(emptyList<Int>(), errors)
    }
}
