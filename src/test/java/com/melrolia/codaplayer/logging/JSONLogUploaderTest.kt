package com.melrolia.codaplayer.logging

import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.dagger.playerservice.LoggerModule
import com.squareup.moshi.Moshi
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JSONLogUploaderTest {
    private val server = StandInApi.start(null)
    private val module = LoggerModule(RuntimeEnvironment.getApplication())
    private val moshi = Moshi.Builder().build()

    @After
    fun stop() = server.stop()

    /** Logs one event through the logger LoggerModule builds, and waits for the upload's outcome. */
    private fun logEvent(endpoint: String): Boolean {
        val outcome = CountDownLatch(1)
        var uploaded = false
        val logger = module.provideLogger(
            module.provideLogPersister(moshi, module.provideLogFilePath()),
            module.provideLogUploader(moshi, OkHttpClient(), endpoint),
            CoroutineScope(Dispatchers.IO)
        )
        logger.delegate = object : LoggerDelegate {
            override fun logDataSaved() {}
            override fun logDataUploadedSuccessfully() { uploaded = true; outcome.countDown() }
            override fun logDataUploadFailed() { outcome.countDown() }
        }
        logger.addEvent(mapOf("position" to 12), "playback")
        assertTrue(outcome.await(10, TimeUnit.SECONDS))
        Thread.sleep(200) // the save after the outcome
        return uploaded
    }

    @Test
    fun eventIsUploadedAndAFailedUploadIsKeptForTheNextOne() {
        val logFile = File(module.provideLogFilePath())

        assertTrue(!logEvent(server.url() + "/nowhere/"))
        assertTrue(logFile.readText().contains("playback"))

        assertTrue(logEvent(System.getProperty("codaplayer.reportingEndpoint")!!))
        val logs = server.logs().map { it as Map<*, *> }
        assertEquals(2, logs.size)
        assertEquals(listOf("playback", "playback"), logs.map { it["type"] })
        assertEquals(12.0, logs[0]["position"])
        assertEquals("[]", logFile.readText())
    }
}
