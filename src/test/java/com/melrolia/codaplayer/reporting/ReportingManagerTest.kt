package com.melrolia.codaplayer.reporting

import android.content.Context
import android.media.AudioManager
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.CodaPlayerState.ChangeType
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.PlayerType
import com.melrolia.codaplayer.logging.Logger
import com.melrolia.codaplayer.logging.LoggerDelegate
import com.melrolia.codaplayer.streaminfo.StreamInfo
import com.melrolia.codaplayer.testDatabase
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReportingManagerTest {
    private val events = mutableListOf<Pair<Map<String, Any>, String>>()

    @Test
    fun aPlaybackThatStartedIsReportedWhenItPauses() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val logger = object : Logger {
            override var delegate: LoggerDelegate? = null
            override fun addEvent(data: Map<String, Any>, type: String) { events.add(data to type) }
        }
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val manager = ReportingManager(
            logger, Moshi.Builder().build(), { _, _ -> }, DeviceMutedListener(audioManager, null), ActualDateFetcher(),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.UK), testDatabase("reporting"), context
        )
        val item = OnDemandItem.Builder.from(mapOf("id" to "show-1", "streamInfo" to mapOf("url" to StreamInfo.encode("http://127.0.0.1/a.wav")))).build()
        fun at(progress: Int) = item.builder { this.progress = progress }.build()

        manager.stateListener(CodaPlayerState.Playing(PlayerType.Local, at(10)), ChangeType(ChangeType.DIFFERENT_STATE or ChangeType.DIFFERENT_ITEM))
        for (progress in 11..14) manager.stateListener(CodaPlayerState.Playing(PlayerType.Local, at(progress)), ChangeType(ChangeType.DIFFERENT_PROGRESS))
        assertEquals(emptyList<Any>(), events)
        manager.stateListener(CodaPlayerState.Paused(PlayerType.Local, at(14)), ChangeType(ChangeType.DIFFERENT_STATE))

        val (event, type) = events.single()
        assertEquals("reporting", type)
        assertEquals(listOf("show-1", 10, 4, false, false, item.pingUUID), listOf(event["cloudcast_id"], event["start_seconds"], event["play_seconds"], event["muted"], event["offline"], event["ping_uuid"]))
    }
}
