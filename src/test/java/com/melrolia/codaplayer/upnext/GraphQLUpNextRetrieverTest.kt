package com.melrolia.codaplayer.upnext

import com.melrolia.codaplayer.StandInApi
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GraphQLUpNextRetrieverTest {
    private val server = StandInApi.start("token-ana")

    @After
    fun stop() = server.stop()

    @Test
    fun suggestionBecomesAnUpNextItemAndAnUnknownSeedGivesNone() = runBlocking {
        val retriever = GraphQLUpNextRetriever(StandInApi.apolloClient())
        val seed = Base64.getEncoder().encodeToString("Cloudcast:night-drive".toByteArray())

        val item = retriever.getUpNextItem(seed)!!
        assertEquals("Deep Forest Sessions", item.name)
        assertEquals(server.url() + "/audio/deep-forest.wav", item.streamInfo.url)
        assertTrue(item.situation, item.situation.contains(seed))

        assertNull(retriever.getUpNextItem("unknown"))
    }
}
