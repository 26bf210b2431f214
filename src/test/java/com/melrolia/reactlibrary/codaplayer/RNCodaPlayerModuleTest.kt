package com.melrolia.reactlibrary.codaplayer

import android.view.View
import androidx.mediarouter.app.MediaRouteButton
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.melrolia.codaplayer.StandInApi
import com.melrolia.codaplayer.rncodaplayer.RNCodaPlayerPackage
import com.melrolia.react.ShadowArguments
import com.melrolia.react.ShadowReactBridge
import com.melrolia.react.ShadowWritableNativeArray
import com.melrolia.react.ShadowWritableNativeMap
import com.melrolia.react.TestReactHost
import com.melrolia.react.TestReactHost.Companion.offMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The "CodaPlayer" module and its Cast button, as JS reaches them through MainApplication's packages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowReactBridge::class, ShadowArguments::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class])
class RNCodaPlayerModuleTest {

    private val server = StandInApi.start(null)
    private val host = TestReactHost()
    private val codaPackage = host.appPackage<RNCodaPlayerPackage>()
    private val module = offMain { host.module(codaPackage, "CodaPlayer") }

    @After
    fun stop() = server.stop()

    private fun rejection(promise: TestReactHost.RecordingPromise): String {
        promise.await()
        return (promise.error as ReadableMap).getString("message")!!
    }

    @Test
    fun onDemandItemsAndDownloadsAreReadFromTheDatabase() {
        assertTrue(rejection(host.call(module, "getOnDemandItem", "unknown")).startsWith("Error 220"))
        assertEquals(listOf(null), (host.call(module, "getOnDemandItems", JavaOnlyArray.of("unknown")).await() as ReadableArray).toArrayList())
        assertEquals(0, host.call(module, "getDownloadedCount").await())
        assertEquals(0, (host.call(module, "getDownloadedIds", 0, 10).await() as ReadableArray).size())
    }

    @Test
    fun anItemThatCantBeBuiltAndALoginWithoutTokenAreRefusedAndVersionInfoIsTheApps() {
        val refused = assertThrows(IllegalStateException::class.java) { host.call(module, "login", JavaOnlyMap.of("accessToken", "")) }
        assertEquals("No access token supplied to CodaPlayer login", refused.message)
        val item = JavaOnlyMap.of("id", "x", "type", "Podcast")
        assertTrue(rejection(host.call(module, "loadAndPlay", item)).startsWith("Error 130"))
        assertEquals("36.3.1", host.call(module, "versionInfo").await())
    }

    @Test
    fun castButtonIsMadeByItsManager() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val themed = ThemedReactContext(host.context, activity)
        val managers = offMain { codaPackage.createViewManagers(host.context) }.associateBy { it.name }
        fun view(name: String) = (managers.getValue(name) as SimpleViewManager<*>).let {
            it.javaClass.getMethod("createViewInstance", ThemedReactContext::class.java).invoke(it, themed) as View
        }
        val cast = view("CastButton")
        assertTrue(cast is MediaRouteButton)
        // Robolectric's device has no Play services: the button is there but takes no room
        assertEquals(View.GONE, cast.visibility)
    }
}
