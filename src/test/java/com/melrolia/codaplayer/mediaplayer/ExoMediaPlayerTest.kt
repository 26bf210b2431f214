package com.melrolia.codaplayer.mediaplayer

import android.os.Looper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.internal.zzas
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.PlayerType
import com.melrolia.codaplayer.currentItem
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.dagger.global.ExoPlayerDependenciesModule
import com.melrolia.codaplayer.downloads.GraphQLCloudcastLookup
import com.melrolia.codaplayer.exoplayer.MediaSourceFactory
import com.melrolia.codaplayer.networking.OnDemandItemFetcher
import com.melrolia.codaplayer.progress
import com.melrolia.codaplayer.showId
import com.melrolia.codaplayer.testDatabase
import com.melrolia.codaplayer.streaminfo.StreamInfo
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExoMediaPlayerTest {
    private val server = StandInApi.start("token-ana")
    private val context = RuntimeEnvironment.getApplication()
    private val states = mutableListOf<CodaPlayerState>()
    private val lookup = GraphQLCloudcastLookup(StandInApi.apolloClient())
    private val player: ExoMediaPlayer

    init {
        val database = testDatabase("player")
        val dependencies = ExoPlayerDependenciesModule(context)
        val dataSourceFactory = DefaultDataSource.Factory(context)
        player = ExoMediaPlayer(
            ExoPlayer.Builder(context).build(),
            MediaSourceFactory(ProgressiveMediaSource.Factory(dataSourceFactory), DashMediaSource.Factory(dataSourceFactory), HlsMediaSource.Factory(dataSourceFactory)),
            CoroutineScope(Dispatchers.Main.immediate),
            dependencies.provideDownloadsCache(File(context.filesDir, "downloads"), dependencies.provideDatabaseProvider()),
            OnDemandItemFetcher(database, lookup),
            database
        )
        runBlocking { player.stateListeners.addListener("test") { state, _ -> states.add(state) } }
    }

    @After
    fun stop() {
        player.release()
        server.stop()
    }

    /** Runs [action], then lets the player run until it reports a state with [code]. */
    private fun step(code: Int, action: () -> Unit) {
        val from = states.size
        action()
        for (i in 0 until 400) {
            if (states.drop(from).any { it.code == code }) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(5)
        }
        throw AssertionError("no state $code in $states")
    }

    @Test
    fun playsAShowFromTheServerPausesAndSeeks() {
        val show = runBlocking { lookup.getCloudcast(showId("deep-forest"), null)!! }
        step(CodaPlayerState.CODE_PAUSED) { runBlocking { player.setCurrentItem(show) } }
        // The show is seconds long and Robolectric's audio track takes it at once: pause at once.
        step(CodaPlayerState.CODE_PLAYING) { player.play() }
        assertEquals(show.id, (states.last() as CodaPlayerState.NonEmpty).currentItem.id)
        step(CodaPlayerState.CODE_PAUSED) { player.pause() }
        player.seek(2)
        assertEquals(2, player.state.progress)
        step(CodaPlayerState.CODE_FINISHED) { player.play() }
        assertEquals(4, player.state.progress)
    }

    @Test
    fun anItemTheServerDoesNotKnowPlaysFromItsOwnStream() {
        val url = StreamInfo.encode(server.url() + "/audio/city-lights.wav")
        val item = OnDemandItem.Builder.from(mapOf("id" to "gone", "name" to "Gone", "streamInfo" to mapOf("url" to url))).build()
        step(CodaPlayerState.CODE_PLAYING) {
            runBlocking { player.setCurrentItem(item) }
            player.play()
        }
        assertTrue(states.all { it !is CodaPlayerState.Error })
        assertEquals("gone", (player.state as CodaPlayerState.NonEmpty).currentItem.id)
    }

    @Test
    fun theSwitchHandsTheItemAndItsPlayingToACastPlayerAndBack() {
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        val switch = MediaPlayerSwitch(player, scope)
        val heard = mutableListOf<String>()
        runBlocking { switch.stateListeners.addListener("test") { state, _ -> heard.add("${state.playerType} ${state.currentItem?.id}") } }
        val show = runBlocking { lookup.getCloudcast(showId("night-drive"), null)!! }
        step(CodaPlayerState.CODE_PAUSED) { runBlocking { switch.setCurrentItem(show) } }
        step(CodaPlayerState.CODE_PLAYING) { switch.play() }

        switch.onConnecting(ConnectingCastMediaPlayer("Kitchen", scope))
        assertEquals(CodaPlayerState.CODE_PREPARING_TO_PLAY, switch.state.code)
        // The Cast device: a media client on an unconnected channel that records what it is told.
        val told = mutableListOf<String>()
        val client = object : RemoteMediaClient(zzas(null)) {
            override fun load(request: MediaLoadRequestData) = super.load(request).also { told.add("load ${request.mediaInfo?.contentId}") }
            override fun play() = super.play().also { told.add("play") }
        }
        switch.onConnected(CastMediaPlayer(client, "Kitchen", "token-ana", scope, "null"))
        assertEquals(listOf("load ${show.id}", "play"), told)
        step(CodaPlayerState.CODE_PAUSED) { switch.onDisconnected() }
        assertEquals(PlayerType.Local, switch.state.playerType)
        assertEquals(
            listOf("Local", "Cast connecting true deviceName: Kitchen", "Cast connecting false deviceName: Kitchen", "Local").map { "$it ${show.id}" },
            heard.filterIndexed { i, s -> i == 0 || heard[i - 1] != s }
        )
    }

    @Test
    fun aCastItemThatFinishedAdvancesTheQueueOnce() {
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        val (first, second, third) = listOf("night-drive", "morning-coffee", "city-lights").map { runBlocking { lookup.getCloudcast(showId(it), null)!! } }
        var receiverState = MediaStatus.PLAYER_STATE_PLAYING
        var statusCallback: RemoteMediaClient.Callback? = null
        val loaded = mutableListOf<String?>()
        val client = object : RemoteMediaClient(zzas(null)) {
            override fun registerCallback(callback: RemoteMediaClient.Callback) { statusCallback = callback }
            override fun getPlayerState() = receiverState
            override fun getIdleReason() = MediaStatus.IDLE_REASON_FINISHED
            override fun load(request: MediaLoadRequestData) = super.load(request).also { loaded.add(request.mediaInfo?.contentId) }
        }
        val cast = CastMediaPlayer(client, "Kitchen", "token-ana", scope, "null")
        val queue = mutableListOf(second, third)
        cast.onFinishedDelegate = { queue.removeFirstOrNull() }
        runBlocking { cast.setCurrentItem(first) }
        // The receiver finishes the first show and keeps reporting idle-finished until the next load takes effect.
        receiverState = MediaStatus.PLAYER_STATE_IDLE
        repeat(2) { statusCallback!!.onStatusUpdated() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(first.id, second.id), loaded)
        assertEquals(second.id, cast.state.currentItem?.id)
    }
}
