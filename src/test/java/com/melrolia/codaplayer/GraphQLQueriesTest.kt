package com.melrolia.codaplayer

import com.melrolia.codaplayer.networking.CodaHeaders
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The operations whose retrievers wait for the model: their documents and adapters against the server. */
@RunWith(RobolectricTestRunner::class)
class GraphQLQueriesTest {
    private val server = StandInApi.start("token-ana")

    @After
    fun stop() = server.stop()

    @Test
    fun upNextLookupAndOnDemandItemAreRead() = runBlocking {
        val apolloClient = StandInApi.apolloClient()
        val seed = Base64.getEncoder().encodeToString("Cloudcast:night-drive".toByteArray())
        val upNext = apolloClient.query(UpNextQuery(seed)).execute().data!!.viewer.playerQueue.suggestedUpNext!!
        assertEquals("deep-forest", upNext.cloudcast.slug)
        assertEquals("1", upNext.upNextSourceVersion)

        val lookup = apolloClient.query(CloudcastLookupQuery(seed)).execute().data!!.cloudcast!!
        assertEquals("Night Drive", lookup.name)
        assertTrue(lookup.streamInfo!!.hlsDrmContentKeys.isEmpty())
        assertNull(apolloClient.query(CloudcastLookupQuery("unknown")).execute().data!!.cloudcast)

        val item = apolloClient.query(OnDemandItemQuery("ben", "morning-coffee")).execute().data!!.cloudcastLookup!!
        assertEquals("Ben Okafor", item.owner.displayName)
    }

    @Test
    fun signedOutUpNextIsAGraphQLError() = runBlocking {
        CodaHeaders.accessToken = null
        val response = StandInApi.apolloClient().query(UpNextQuery("any")).execute()
        assertTrue(response.hasErrors())
        assertNull(response.data)
    }
}
