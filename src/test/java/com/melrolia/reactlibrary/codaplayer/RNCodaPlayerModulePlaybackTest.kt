package com.melrolia.reactlibrary.codaplayer

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.apollographql.apollo3.api.Optional
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.melrolia.codaplayer.ChangePlayerQueueMutation
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.downloads.GraphQLCloudcastLookup
import com.melrolia.codaplayer.MediaSessionHost
import com.melrolia.codaplayer.MediaSessionHost.runUntil
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.rncodaplayer.RNCodaPlayerPackage
import com.melrolia.codaplayer.service.CodaPlayerService
import com.melrolia.codaplayer.type.ChangePlayerQueueMutationInput
import com.melrolia.codaplayer.type.InputPlayerQueueItem
import com.melrolia.codaplayer.video.CodaPlayerVideoView
import com.melrolia.codaplayer.video.CodaPlayerVideoViewNoControls
import com.melrolia.react.ShadowArguments
import com.melrolia.react.ShadowReactBridge
import com.melrolia.react.ShadowWritableNativeArray
import com.melrolia.react.ShadowWritableNativeMap
import com.melrolia.react.TestReactHost
import com.melrolia.react.TestReactHost.Companion.offMain
import java.io.File
import java.net.URI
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
import org.robolectric.annotation.Config

/**
 * JS plays the app: login, loadAndPlay of a stand-in show, getPlayerState and the playerStateDidChange events,
 * through the "CodaPlayer" module of MainApplication's packages, with the player service and the API stand-in up.
 * It prints what JS gets (the README's start command runs it). Then the queue methods and their events, syncQueue and
 * logout, amendLiveMetadata, and the video views from their managers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowReactBridge::class, ShadowArguments::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class,
    MediaSessionHost.LinkedMediaSession::class, MediaSessionHost.LinkedMediaController::class, MediaSessionHost.LinkedTransportControls::class])
class RNCodaPlayerModulePlaybackTest {
    private val server = StandInApi.start(null)
    private val service = MediaSessionHost.startPlayerService()
    private val host = TestReactHost()
    private val module = offMain { host.module(host.appPackage<RNCodaPlayerPackage>(), "CodaPlayer") }

    @After
    fun stop() {
        service.destroy()
        server.stop()
    }

    private fun id(slug: String) = Base64.getEncoder().encodeToString("Cloudcast:$slug".toByteArray())

    private fun state() = host.call(module, "getPlayerState").await() as ReadableMap

    private fun awaitCode(code: Int) = runUntil("state $code") { state().getInt("code") == code }

    @Test
    fun loginLoadAndPlayAndPauseReachJs() {
        offMain { host.call(module, "login", JavaOnlyMap.of("accessToken", "token-ana")) }
        host.call(module, "loadAndPlayId", id("deep-forest"))
        awaitCode(CodaPlayerState.CODE_PLAYING)
        println("getPlayerState: ${state()}")
        assertEquals(id("deep-forest"), state().getMap("currentItem")!!.getString("id"))

        host.call(module, "pause")
        awaitCode(CodaPlayerState.CODE_PAUSED)
        runUntil("paused event") { host.events.any { it.first == "playerStateDidChange" && (it.second as ReadableMap).getInt("code") == CodaPlayerState.CODE_PAUSED } }
        host.events.forEach { println("event ${it.first}: ${it.second}") }
        assertTrue(host.events.any { it.first == "playerStateDidChange" && (it.second as ReadableMap).getInt("code") == CodaPlayerState.CODE_PLAYING })
    }

    private fun login() = offMain { host.call(module, "login", JavaOnlyMap.of("accessToken", "token-ana")) }

    @Test
    fun imagesOfPlayedShowsReachTheirItemsAndJs() {
        login()
        val ids = listOf("deep-forest", "night-drive").map(::id)
        for (show in ids) {
            host.call(module, "loadAndPlayId", show)
            runUntil("$show playing") { state().getMap("currentItem")?.getString("id") == show }
        }
        fun image(item: ReadableMap) = item.getMap("picture")!!.getString("localImageFile")?.takeIf { it.startsWith("file:") }?.let { File(URI(it)) }
        fun changed() = host.events.filter { it.first == "onDemandItemsDidChange" }
            .flatMap { (it.second as ReadableMap).getArray("changed")!!.toArrayList() }.map { it as ReadableMap }
        runUntil("images reported") { ids.all { id -> changed().any { it.getString("id") == id && image(it) != null } } }
        ids.forEach { assertTrue(image(host.call(module, "getOnDemandItem", it).await() as ReadableMap)!!.exists()) }
    }

    /** The show as JS holds it: its item map (fresh client, so no cached answer stands in for the server's). */
    private fun show(slug: String) = StandInApi.withMainLooper { GraphQLCloudcastLookup(StandInApi.apolloClient()).getCloudcast(id(slug), null)!! }
        .json.let { json -> JavaOnlyMap.of(*json.flatMap { (key, value) -> listOf(key, value) }.toTypedArray()) }

    private fun queueIds(queue: ReadableMap) = queue.getArray("items")!!.toArrayList()
        .let { if (queue.getBoolean("hasUpNext")) it.dropLast(1) else it }

    /** Runs [action] and waits for the queueStateDidChange event that shows [slugs] (up next aside) at [current]. */
    private fun queueEvent(slugs: List<String>, current: Int, action: () -> Unit) {
        action()
        runUntil("queue $slugs at $current") {
            host.events.lastOrNull { it.first == "queueStateDidChange" }?.let { (_, q) ->
                queueIds(q as ReadableMap) == slugs.map(::id) && q.getInt("currentIndex") == current } == true
        }
    }

    @Test
    fun queueMethodsReachJsAsQueueStateEvents() {
        login()
        val (a, b, c) = listOf("night-drive", "morning-coffee", "city-lights")
        queueEvent(listOf(a, b), 0) { host.call(module, "add", JavaOnlyArray.from(listOf(show(a), show(b)).map { it.toHashMap() })).await() }
        queueEvent(listOf(a, c, b), 0) { host.call(module, "insert", show(c), 0) }
        // The current item moves with its index.
        queueEvent(listOf(c, a, b), 1) { host.call(module, "move", 0, 1) }
        queueEvent(listOf(c, a), 1) { host.call(module, "removeItem", 2) }
        assertEquals(listOf(id(c), id(a)), queueIds(host.call(module, "getQueueState").await() as ReadableMap))
        queueEvent(listOf(a), 0) { host.call(module, "clearHistoryAndQueue") }
    }

    @Test
    fun syncQueueBringsTheServerQueueToJsAndLogoutEmptiesThePlayer() {
        login()
        queueEvent(listOf("night-drive", "morning-coffee"), 1) { host.call(module, "syncQueue") }
        // Once the app has appended its up-next item, another device of the user's puts a newer queue on the server
        // (stamped to the second), and the next sync brings it.
        runUntil("up next") { (host.events.last { it.first == "queueStateDidChange" }.second as ReadableMap).getBoolean("hasUpNext") }
        Thread.sleep(1000)
        val newer = listOf("deep-forest", "city-lights")
        StandInApi.withMainLooper { StandInApi.apolloClient().mutation(ChangePlayerQueueMutation(
            ChangePlayerQueueMutationInput(newer.map { InputPlayerQueueItem(Optional.present(id(it))) }, 0))).execute() }
        queueEvent(newer, 0) { host.call(module, "syncQueue") }
        assertEquals(newer.map(::id), queueIds(host.call(module, "getQueueState").await() as ReadableMap))
        host.call(module, "logout")
        runUntil("logout") { shadowOf(service.get()).isStoppedBySelf }
        assertEquals(CodaPlayerState.CODE_EMPTY, state().getInt("code"))
    }

    @Test
    fun amendLiveMetadataRenamesThePlayingLiveStreamForJs() {
        login()
        val live = JavaOnlyMap.of("id", "live-1", "type", "LiveStream", "name", "Morning",
            "owner", hashMapOf("displayName" to "Radio", "username" to "radio"), "url", server.url() + "/live/radio.m3u8")
        host.call(module, "loadAndPlay", live).await()
        // The API stand-in serves no HLS stream: the player stops at an error, with the live item current.
        runUntil("live item") { state().getMap("currentItem")?.getString("id") == "live-1" }
        host.call(module, "amendLiveMetadata", JavaOnlyMap.of("name", "Evening", "displayName", "Night Radio"))
        runUntil("amended event") {
            host.events.any { (name, data) -> name == "playerStateDidChange" && (data as ReadableMap).getMap("currentItem")?.getString("name") == "Evening" }
        }
        val item = state().getMap("currentItem")!!
        assertEquals(listOf("live-1", "LiveStream", "Evening", "Night Radio"),
            listOf(item.getString("id"), item.getString("type"), item.getString("name"), item.getMap("owner")!!.getString("displayName")))
    }

    @Test
    fun videoViewsAreMadeByTheirManagersAndTheOneWithControlsBindsToThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CodaPlayerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, CodaPlayerService::class.java), service.get().onBind(intent))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val themed = ThemedReactContext(host.context, activity)
        val managers = offMain { host.appPackage<RNCodaPlayerPackage>().createViewManagers(host.context) }.associateBy { it.name }
        fun view(name: String) = managers.getValue(name).createView(1, themed, null, null, null) as View
        val noControls = view("CodaPlayerVideoNoControlsView") as CodaPlayerVideoViewNoControls
        val view = view("CodaPlayerVideoView") as CodaPlayerVideoView
        activity.setContentView(LinearLayout(activity).apply { addView(noControls); addView(view) })
        runUntil("bound") { view.binding.playerView.player != null }
    }
}
