package com.melrolia.codaplayer.mediabrowsermanager

import android.support.v4.media.MediaBrowserCompat.MediaItem
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.networking.CodaHeaders
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GraphQLMediaBrowserTest {
    private val server = StandInApi.start("token-ana")
    private val browser = GraphQLMediaBrowser(RuntimeEnvironment.getApplication(), StandInApi.apolloClient(),
        CoroutineScope(Dispatchers.IO)) { _, _ -> }
    private val localItems = object : MediaBrowserLocalItemsProvider {
        override suspend fun getCurrentItem(): MediaItem? = null
        override suspend fun getDownloadedMediaItems() = mutableListOf<MediaItem>()
    }

    @After
    fun stop() = server.stop()

    private fun children(parentId: String): List<MediaItem>? {
        val done = CountDownLatch(1)
        var items: List<MediaItem>? = null
        browser.getChildItems(parentId, localItems, Dispatchers.IO) { items = it; done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return items
    }

    private fun titles(items: List<MediaItem>?) = items!!.map { it.description.title.toString() }

    @Test
    fun categoriesListTheViewersShowsAndPlaylists() {
        assertEquals(listOf("__FAVORITES__", "__LISTEN_LATER__", "__DOWNLOADS__", "__NEW_SHOWS__", "__PLAYLISTS__", "__HISTORY__"),
            children("/")!!.map { it.mediaId })
        val favorites = children("__FAVORITES__")!!
        assertEquals(listOf("Morning Coffee", "City Lights"), titles(favorites))
        assertEquals(server.url() + "/audio/morning-coffee.wav", favorites[0].description.mediaUri.toString())
        assertEquals(favorites[1], browser.getMediaItem(favorites[1].mediaId!!))

        val playlist = children("__PLAYLISTS__")!!.single()
        assertEquals(listOf("Night Drive", "City Lights"), titles(children(playlist.mediaId!!)))

        val found = runBlocking { browser.getMediaItemForSearchQuery("coffee", null) }
        assertEquals("Morning Coffee", found!!.description.title.toString())
    }

    @Test
    fun signedOutCategoriesAreEmptyAndUnknownIdsGiveNull() {
        CodaHeaders.accessToken = null
        children("/")
        assertEquals(emptyList<MediaItem>(), children("__FAVORITES__"))
        assertNull(children("no-such-category"))
    }
}
