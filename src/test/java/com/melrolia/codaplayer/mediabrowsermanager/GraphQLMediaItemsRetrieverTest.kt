package com.melrolia.codaplayer.mediabrowsermanager

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import com.melrolia.codaplayer.FavoritesQuery
import com.melrolia.codaplayer.SearchQuery
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.networking.CodaHeaders
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GraphQLMediaItemsRetrieverTest {
    private val server = StandInApi.start("token-ana")
    private val apolloClient = StandInApi.apolloClient()

    @After
    fun stop() = server.stop()

    private fun item(name: String) =
        MediaItem(MediaDescriptionCompat.Builder().setMediaId(name).build(), MediaItem.FLAG_PLAYABLE)

    @Test
    fun favoritesBecomeItemsAndASignedOutViewerGetsAnEmptyList() = runBlocking {
        val handler = { data: FavoritesQuery.Data ->
            data.viewer.me?.favorites?.edges?.map { item(it!!.node.cloudcastListItem.slug) }?.toMutableList()
        }
        val favorites = GraphQLMediaItemsRetriever(apolloClient, FavoritesQuery(20), handler).getItems()
        assertEquals(listOf("morning-coffee", "city-lights"), favorites.map { it.mediaId })

        CodaHeaders.accessToken = null
        assertTrue(GraphQLMediaItemsRetriever(StandInApi.apolloClient(), FavoritesQuery(20), handler).getItems().isEmpty())
    }

    @Test
    fun searchFindsShowsByName() = runBlocking {
        val search = GraphQLMediaItemsRetriever(apolloClient, SearchQuery("night", 20)) { data ->
            data.viewer.search.searchQuery.cloudcasts.edges.map { item(it!!.node.cloudcastListItem.name) }.toMutableList()
        }
        assertEquals(listOf("Night Drive"), search.getItems().map { it.mediaId })
    }
}
