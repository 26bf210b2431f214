package com.melrolia.codaplayer.downloads

import android.app.Application
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.util.MimeTypes
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.dagger.global.CacheDataSourceModule
import com.melrolia.codaplayer.dagger.global.ExoPlayerDependenciesModule
import com.melrolia.codaplayer.model.CodaDatabase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.util.Base64
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Downloads of the API stand-in's DASH show through ExoPlayer's DownloadManager, with the listener
 * writing their states to the database, wired as DownloadServiceModule and CodaPlayerModule wire them.
 */
@RunWith(RobolectricTestRunner::class)
class CodaDownloadListenerTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = StandInApi.start("token-ana")
    private val realmThread = Executors.newSingleThreadExecutor()
    private val realmDispatcher = realmThread.asCoroutineDispatcher()
    private val codes = mutableListOf<CodaDownloadState.Code>()
    private val database = CodaDatabase(runBlocking(realmDispatcher) { Realm.getInstance(RealmConfiguration.Builder().name("downloads").build()) },
        object : DownloadStateEmitter {
            override fun emitDownloadStatesDidChange(downloadStates: List<CodaDownloadState>): Job {
                downloadStates.forEach { if (codes.lastOrNull()?.code != it.code.code) codes.add(it.code) }
                return Job()
            }
            override fun emitDownloadsAdded(ids: List<String>) = Job()
            override fun emitDownloadsRemoved(ids: List<String>) = Job()
        }, realmDispatcher)
    private val downloadManager: DownloadManager
    private val listener: CodaDownloadListener
    private val id = Base64.getEncoder().encodeToString("Cloudcast:tape-loop".toByteArray())

    init {
        // the device's network is up and validated, as the DownloadManager's default requirement asks
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val exoPlayer = ExoPlayerDependenciesModule(context)
        val caches = CacheDataSourceModule()
        val databaseProvider = exoPlayer.provideDatabaseProvider()
        val downloadsCache = exoPlayer.provideDownloadsCache(File(context.cacheDir, "downloads"), databaseProvider)
        val streams = caches.provideStreamCacheDataSourceFactory(exoPlayer.provideStreamsCache(File(context.cacheDir, "streams"), databaseProvider),
            exoPlayer.provideDataSourceFactory(), caches.provideStreamsCacheKeyFactory())
        downloadManager = DownloadManager(context, databaseProvider, downloadsCache, caches.provideDownloadCacheDataSourceFactory(
            downloadsCache, streams, caches.provideDownloadsCacheKeyFactory(downloadsCache)), Executors.newFixedThreadPool(2))
        listener = CodaDownloadListener(downloadManager, DownloadNotificationHelper(context, CodaDownloadService.DOWNLOAD_NOTIFICATION_CHANNEL_ID),
            database, context, CoroutineScope(realmDispatcher + Job()))
        // as CodaDownloadService.onCreate and DownloadService do
        listener.startMonitoringDownloadManager()
        runBlocking { database.startMonitoringDownloads() }
        downloadManager.resumeDownloads()
    }

    @After
    fun tearDown() {
        downloadManager.release()
        server.stop()
        realmThread.shutdown()
    }

    /** What CodaDownloadServiceConnection.download and CodaDownloadService's add action do. */
    private fun download(item: OnDemandItem) {
        runBlocking { database.performDownloadsTransaction { database.addDownload(item) } }
        listener.startListening()
        downloadManager.addDownload(DownloadRequest.Builder(item.id, Uri.parse(item.streamInfo.dashUrl))
            .setMimeType(MimeTypes.APPLICATION_MPD).setData(item.toByteArray()).build())
    }

    private fun waitFor(condition: suspend () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!runBlocking { condition() }) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun notificationTexts() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        .map { "${it.extras.getCharSequence("android.title")}: ${it.extras.getCharSequence("android.bigText")}" }

    private fun item() = runBlocking { GraphQLCloudcastLookup(StandInApi.apolloClient()).getCloudcast(id, null)!! }

    @Test
    fun aDashShowDownloadsIsCountedAndIsRemoved() {
        val item = item()
        download(item)
        waitFor { database.getDownloadState(id).isAvailableOffline }
        assertEquals(listOf(CodaDownloadState.Code.Queued, CodaDownloadState.Code.Downloading, CodaDownloadState.Code.AvailableOffline), codes)
        assertEquals(4 * 16000L, downloadManager.downloadIndex.getDownload(id)!!.bytesDownloaded) // the four segments
        assertEquals(1, runBlocking { database.getDownloads().size })
        assertEquals(listOf(id), runBlocking { database.getDownloadedIds(0, 10) })
        assertEquals(listOf("Download completed: Tape Loop"), notificationTexts())

        downloadManager.removeDownload(id)
        waitFor { database.getDownloads().isEmpty() }
        assertEquals(CodaDownloadState.Code.StreamOnly, runBlocking { database.getDownloadState(id).code })

        download(item)
        waitFor { database.getDownloadState(id).isAvailableOffline }
        downloadManager.removeAllDownloads()
        waitFor { database.getDownloads().isEmpty() && downloadManager.currentDownloads.isEmpty() }
        assertEquals(emptyList<String>(), runBlocking { database.getDownloadedIds(0, 10) })
    }

    @Test
    fun aRefusedSegmentEndsInTheFailedStateWithItsNotification() {
        server.withdrawSegments("tape-loop")
        downloadManager.minRetryCount = 0 // the stand-in refuses every retry alike
        download(item())
        waitFor { database.getDownloadState(id).code is CodaDownloadState.Code.Error }
        assertEquals(299, (runBlocking { database.getDownloadState(id).code } as CodaDownloadState.Code.Error).errorCode)
        assertEquals(listOf("Download failed: Tape Loop"), notificationTexts())
    }
}
