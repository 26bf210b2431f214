package com.melrolia.codaplayer

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.melrolia.codaplayer.dagger.global.CodaGlobalComponent
import com.melrolia.codaplayer.downloads.CodaDownloadService
import com.melrolia.codaplayer.downloads.CodaDownloadState
import com.melrolia.codaplayer.downloads.GraphQLCloudcastLookup
import com.melrolia.codaplayer.mediabrowsermanager.MEDIA_BROWSER_MANAGER_BROWSABLE_ROOT
import com.melrolia.codaplayer.mediabrowsermanager.MEDIA_BROWSER_MANAGER_DOWNLOADS
import com.melrolia.codaplayer.mediabrowsermanager.MEDIA_BROWSER_MANAGER_FAVORITES
import com.melrolia.codaplayer.networking.CodaHeaders
import com.melrolia.codaplayer.service.CodaPlayerService
import com.melrolia.codaplayer.service.NOW_PLAYING_NOTIFICATION
import com.melrolia.codaplayer.MediaSessionHost.runUntil
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The player library as its hosts use it: CodaGlobalComponent's CodaPlayer, its service and the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.LinkedMediaSession::class, MediaSessionHost.LinkedMediaController::class,
    MediaSessionHost.LinkedTransportControls::class])
class CodaPlayerTest {
    private val server = StandInApi.start(null)
    private val app = RuntimeEnvironment.getApplication()
    private val service = MediaSessionHost.startPlayerService()
    private val player = CodaGlobalComponent.globalInstance(app).getCodaPlayer()
    private val states = mutableListOf<CodaPlayerState>()
    private val queues = mutableListOf<CodaQueueState>()
    private var downloadService: ServiceController<CodaDownloadService>? = null

    init {
        StandInApi.withMainLooper {
            player.listeners.addStateListener({ state, _ -> states.add(state) }, "test")
            player.listeners.addQueueListener({ queues.add(it) }, "test")
        }
    }

    @After
    fun stop() {
        downloadService?.destroy()
        service.destroy()
        server.stop()
    }

    private fun id(slug: String) = Base64.getEncoder().encodeToString("Cloudcast:$slug".toByteArray())

    private fun login() = assertTrue(StandInApi.withMainLooper { player.login("token-ana") })

    private fun awaitState(code: Int) = runUntil("state $code") { player.playerState.code == code }

    /**
     * Runs [action] and waits for a state with [code] reported after it. The test host's audio track takes a short
     * show at once, so it can end, and the next show start, as the action lands: then the action runs again.
     */
    private fun step(code: Int, action: () -> Unit) {
        var from = states.size
        var item = player.playerState.currentItem?.id
        action()
        runUntil("state $code") {
            val after = states.drop(from)
            val reached = after.any { it.code == code }
            if (!reached && after.any { it.currentItem?.id != item }) { from = states.size; item = player.playerState.currentItem?.id; action() }
            reached
        }
    }

    private fun queueIds() = StandInApi.withMainLooper { player.getQueueState() }.items.map { it.id }

    private fun show(slug: String) = StandInApi.withMainLooper { GraphQLCloudcastLookup(StandInApi.apolloClient()).getCloudcast(id(slug), null)!! }

    /** Runs [action] and waits for the queue event that shows [ids] (up-next items aside) with [current] as the current index. */
    private fun queueChange(ids: List<String>, current: Int, action: () -> Unit) {
        action()
        runUntil("queue $ids at $current") {
            queues.lastOrNull()?.let { q -> q.items.filter { !it.isUpNext }.map { it.id } == ids.map(::id) && q.currentIndex == current } == true
        }
    }

    private fun item(slug: String) = (player.playerState as CodaPlayerState.NonEmpty).currentItem.id == id(slug)

    @Test
    fun loadAndPlayPausesAndSeeks() {
        login()
        player.loadAndPlay(id("deep-forest"))
        awaitState(CodaPlayerState.CODE_PLAYING)
        assertTrue(item("deep-forest"))
        step(CodaPlayerState.CODE_PAUSED) { player.pause() }
        val from = states.size
        player.seek(2)
        runUntil("progress 2") { states.drop(from).any { it.progress == 2 } }
        // The up-next bolt-on appends the server's next show after it.
        runUntil("up next") { StandInApi.withMainLooper { player.getQueueState() }.items.drop(1).any { it.isUpNext } }
        assertEquals(id("deep-forest"), queueIds()[0])
    }

    @Test
    fun nowPlayingNotificationShowsTheItemAndItsPauseActionPauses() {
        login()
        player.loadAndPlay(id("deep-forest"))
        awaitState(CodaPlayerState.CODE_PLAYING)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        runUntil("notification") { notifications.getNotification(NOW_PLAYING_NOTIFICATION)?.actions?.size == 1 }
        val notification = notifications.getNotification(NOW_PLAYING_NOTIFICATION)
        assertEquals("Deep Forest Sessions", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // MediaButtonReceiver takes the action to the service's session
        step(CodaPlayerState.CODE_PAUSED) { notifications.getNotification(NOW_PLAYING_NOTIFICATION).actions[0].actionIntent.send() }
        // paused, the notification offers play instead
        runUntil("play action") { notifications.getNotification(NOW_PLAYING_NOTIFICATION).actions[0].title == app.getString(R.string.notification_play) }
        step(CodaPlayerState.CODE_PLAYING) { notifications.getNotification(NOW_PLAYING_NOTIFICATION).actions[0].actionIntent.send() }
    }

    @Test
    fun anUnknownItemIsReportedAndNothingPlays() {
        login()
        val errors = mutableListOf<Int>()
        MediaControllerCompat(app, service.get().sessionToken!!).registerCallback(object : MediaControllerCompat.Callback() {
            override fun onSessionEvent(event: String?, extras: Bundle?) {
                if (event == CodaPlayerService.EVENT_NON_FATAL_ERROR) errors.add(extras!!.getInt(CodaPlayerService.KEY_EXCEPTION_CODE))
            }
        })
        player.loadAndPlay(id("gone"))
        runUntil("error") { errors.isNotEmpty() }
        assertEquals(listOf(CodaPlayerService.ERROR_ITEM_NOT_FOUND), errors)
        assertEquals(CodaPlayerState.CODE_EMPTY, player.playerState.code)
    }

    @Test
    fun queueOfThreeWithNextPreviousGotoAndItsChanges() {
        login()
        val (a, b, c) = listOf("night-drive", "morning-coffee", "city-lights")
        queueChange(listOf(a, b), 0) { player.add(listOf(show(a), show(b))) }
        queueChange(listOf(a, c, b), 0) { player.insertItem(show(c), 0) }
        player.goto(1)
        awaitState(CodaPlayerState.CODE_PAUSED)
        assertTrue(item(c))
        player.next()
        runUntil("next") { item(b) }
        player.previous()
        runUntil("previous") { item(c) }
        queueChange(listOf(c, a, b), 0) { player.move(0, 1) }
        queueChange(listOf(c, b), 0) { player.removeItem(1) }
        queueChange(listOf(c), 0) { player.clearHistoryAndQueue() }
    }

    @Test
    fun syncQueueTakesTheNewerServerQueue() {
        login()
        queueChange(listOf("night-drive", "morning-coffee"), 1) { player.syncQueue() }
    }

    @Test
    fun mediaBrowserClientGetsRootChildrenAndSearchResultsEachTimeItAsks() {
        login()
        val connected = MediaBrowserCompat.ConnectionCallback()
        val browser = MediaBrowserCompat(app, ComponentName(app, CodaPlayerService::class.java), connected, null).apply { connect() }
        runUntil("connected") { browser.isConnected }
        assertEquals(MEDIA_BROWSER_MANAGER_BROWSABLE_ROOT, browser.root)
        fun children(parent: String): List<String?> {
            var loaded: List<String?>? = null
            browser.subscribe(parent, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, items: List<MediaBrowserCompat.MediaItem>) {
                    loaded = items.map { it.mediaId }
                }
            })
            runUntil("children of $parent") { loaded != null }
            browser.unsubscribe(parent)
            return loaded!!
        }
        fun search(query: String): List<String?> {
            var found: List<String?>? = null
            browser.search(query, null, object : MediaBrowserCompat.SearchCallback() {
                override fun onSearchResult(query: String, extras: Bundle?, items: List<MediaBrowserCompat.MediaItem>) {
                    found = items.map { it.mediaId }
                }
            })
            runUntil("search") { found != null }
            return found!!
        }
        assertTrue(MEDIA_BROWSER_MANAGER_FAVORITES in children(browser.root))
        // Asked again, lists and searches are read from the Apollo cache.
        repeat(2) { assertEquals(listOf(id("morning-coffee"), id("city-lights")), children(MEDIA_BROWSER_MANAGER_FAVORITES)) }
        repeat(2) { assertEquals(listOf(id("deep-forest")), search("forest")) }
        assertEquals(emptyList<String>(), children(MEDIA_BROWSER_MANAGER_DOWNLOADS))
        browser.disconnect()
    }

    @Test
    fun onDemandItemsComeFromTheDatabase() {
        login()
        queueChange(listOf("night-drive"), 0) { player.add(listOf(show("night-drive"))) }
        val items = StandInApi.withMainLooper { player.getOnDemandItems(listOf(id("night-drive"), id("gone"))) }
        assertEquals("Night Drive", items[0]?.name)
        assertEquals(null, items[1])
        assertEquals("Night Drive", StandInApi.withMainLooper { player.getOnDemandItem(id("night-drive")) }?.name)
    }

    /** Starts the download service with the intents that the player sent it, as the system would. */
    private fun deliverToDownloadService() {
        generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == CodaDownloadService::class.java.name }.forEach {
            (downloadService ?: Robolectric.buildService(CodaDownloadService::class.java, it).create().also { downloadService = it })
                .withIntent(it).startCommand(0, 1)
        }
    }

    @Test
    fun downloadsAreAddedCountedRemovedAndClearedWithTheirEvents() {
        // the device's network is up and validated, as the DownloadManager's default requirement asks
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        login()
        val codes = mutableListOf<CodaDownloadState.Code>()
        val added = mutableListOf<String>()
        val removed = mutableListOf<String>()
        StandInApi.withMainLooper {
            player.listeners.addDownloadStateListener({ it.forEach { state -> if (codes.lastOrNull() != state.code) codes.add(state.code) } }, "test")
            player.listeners.addDownloadsAddedListener({ added += it }, "test")
            player.listeners.addDownloadsRemovedListener({ removed += it }, "test")
        }
        val tape = show("tape-loop")
        fun count() = StandInApi.withMainLooper { player.getDownloadedCount() }
        fun download() {
            assertTrue(StandInApi.withMainLooper { player.download(tape) })
            deliverToDownloadService()
            runUntil("downloaded") { codes.lastOrNull() == CodaDownloadState.Code.AvailableOffline && StandInApi.withMainLooper { player.getDownloadState(tape.id) }.isAvailableOffline }
        }
        download()
        assertEquals(listOf(CodaDownloadState.Code.Queued, CodaDownloadState.Code.Downloading, CodaDownloadState.Code.AvailableOffline), codes)
        assertEquals(listOf(tape.id), added)
        assertEquals(1, count())
        assertEquals(listOf(tape.id), StandInApi.withMainLooper { player.getDownloadedIds(0, 10) })
        assertTrue(!StandInApi.withMainLooper { player.download(tape) }) // already in the downloads
        player.removeDownload(tape.id)
        deliverToDownloadService()
        runUntil("removed") { count() == 0 }
        assertEquals(listOf(tape.id), removed)
        download()
        player.clearAllDownloads()
        deliverToDownloadService()
        runUntil("cleared") { count() == 0 }
        assertEquals(listOf(tape.id, tape.id), removed)
    }

    @Test
    fun logoutEndsTheSession() {
        login()
        player.logout()
        runUntil("logout") { service.get().let { shadowOf(it).isStoppedBySelf } }
        assertEquals(null, CodaHeaders.accessToken)
        assertEquals(CodaPlayerState.CODE_EMPTY, player.playerState.code)
    }

    @Test
    fun aServiceThatIsDestroyedAndMadeAgainKeepsOneVideoReceiver() {
        fun receivers() = shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction("com.melrolia.CodaPlayer.VideoVisibleBroadcaster.Visible") }
        assertEquals(1, receivers())
        repeat(2) { Robolectric.buildService(CodaPlayerService::class.java).create().destroy() }
        assertEquals(1, receivers())
    }
}
