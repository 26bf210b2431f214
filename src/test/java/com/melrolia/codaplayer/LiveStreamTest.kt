package com.melrolia.codaplayer

import com.melrolia.codaplayer.streaminfo.Owner
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveStreamTest {

    @Test
    fun liveStreamIsRebuiltFromItsMapAndAmended() {
        val live = LiveStream("live-1", "{}", Owner("Radio", "radio"), "Morning", "pic/live.jpg", File("/tmp/live.jpg"),
            "http://127.0.0.1/live.m3u8")
        val rebuilt = CodaBaseItem.buildFrom(live.json) as LiveStream
        assertEquals(live, rebuilt)
        assertEquals("http://127.0.0.1/live.m3u8", rebuilt.url)
        assertEquals("{}", rebuilt.situation)

        val amended = rebuilt.rebuildAmendingMetadata("Evening", null, null, null) as LiveStream
        assertEquals(listOf("Evening", "Radio", "live-1"), listOf(amended.name, amended.owner.displayName, amended.id))
        assertNull(LiveStream.Builder.from(mapOf("id" to "live-2", "type" to "LiveStream")))
    }
}
