package com.melrolia.codaplayer.downloads

import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.images.DownloadingImageManager
import com.melrolia.codaplayer.model.OnDemandItemUpdater
import com.melrolia.codaplayer.networking.OnDemandItemFetcher
import com.melrolia.codaplayer.util.GraphQLException
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GraphQLCloudcastLookupTest {
    private val server = StandInApi.start("token-ana")
    private val lookup = GraphQLCloudcastLookup(StandInApi.apolloClient())
    private val nightDrive = Base64.getEncoder().encodeToString("Cloudcast:night-drive".toByteArray())

    @After
    fun stop() = server.stop()

    @Test
    fun lookupBuildsTheItemWithItsImageDownloaded() {
        val images = File(RuntimeEnvironment.getApplication().filesDir, "images")
        val imageManager = DownloadingImageManager(CoroutineScope(Dispatchers.IO), OkHttpClient(), server.url().toHttpUrl(), images)
        val downloaded = mutableListOf<String>()
        imageManager.imageDownloadListener = { id, _ -> downloaded += id }

        val item = StandInApi.withMainLooper { lookup.getCloudcast(nightDrive, imageManager) }!!
        assertEquals("Night Drive", item.name)
        assertEquals(server.url() + "/audio/night-drive.wav", item.streamInfo.url)
        val image = ImageIO.read(item.localImageFile)
        assertEquals(image.width, image.height)
        assertEquals(listOf(nightDrive), downloaded)
        assertEquals(item.localImageFile, imageManager.hasImage(nightDrive, false))
    }

    @Test
    fun aMissingShowIsAGraphQLExceptionAndAFailedRequestGivesTheFetcherNull() {
        val thrown = runCatching { runBlocking { lookup.getCloudcast("unknown", null) } }.exceptionOrNull()
        assertTrue(thrown is GraphQLException)

        val updated = mutableListOf<OnDemandItem>()
        val updater = object : OnDemandItemUpdater {
            override suspend fun updateOnDemandItemWithItem(onDemandItem: OnDemandItem) { updated += onDemandItem }
        }
        val item = runBlocking { OnDemandItemFetcher(updater, lookup).fetch(nightDrive) }
        assertSame(item, updated.single())

        server.stop()
        // a new client: the app's client would answer from its memory cache
        val offline = OnDemandItemFetcher(updater, GraphQLCloudcastLookup(StandInApi.apolloClient()))
        assertNull(runBlocking { offline.fetch(nightDrive) })
    }
}
