package com.melrolia.reactnativeclientinfo

import android.content.Context
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings
import com.facebook.react.bridge.ReadableMap
import com.melrolia.player.R
import com.melrolia.react.ShadowArguments
import com.melrolia.react.ShadowReactBridge
import com.melrolia.react.ShadowWritableNativeMap
import com.melrolia.react.TestReactHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowReactBridge::class, ShadowArguments::class, ShadowWritableNativeMap::class])
class ReactNativeClientInfoModuleTest {

    private val host = TestReactHost()
    private val module = host.module(ReactNativeClientInfoPackage(), "ClientInfo")

    @Test
    fun tokenSetIsReadBackAndANullOneClearsIt() {
        host.call(module, "setAccessToken", "t0k3n")
        assertEquals("t0k3n", host.call(module, "getAccessToken").await())
        host.call(module, "setAccessToken", null)
        assertNull(host.call(module, "getAccessToken").await())
    }

    @Test
    fun usageInfoReportsTheSizesOfTheAppsStorage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300)
        File(host.context.filesDir, "show.bin").writeBytes(ByteArray(1234))

        val usage = host.call(module, "getUsageInfo").await() as ReadableMap
        assertEquals(1000.0 * 4096, usage.getDouble("total"), 0.0)
        assertEquals(600.0 * 4096, usage.getDouble("used"), 0.0)
        // the walk counts the files folder's own length too
        assertEquals(1234.0 + host.context.filesDir.length(), usage.getDouble("melrolia"), 0.0)
    }

    @Test
    fun castAppIdIsTheManifests() {
        val appId = host.context.getString(R.string.chromecast_production_app_id)
        assertEquals(appId, host.call(module, "chromecastAppId").await())
    }

    @Test
    fun batteryOptimisationIsCheckedAndItsSettingsOpen() {
        val app = RuntimeEnvironment.getApplication()
        val powerManager = app.getSystemService(Context.POWER_SERVICE) as PowerManager
        assertEquals(true, host.call(module, "isBatteryOptimizationEnabled").await())
        shadowOf(powerManager).setIgnoringBatteryOptimizations(app.packageName, true)
        assertEquals(false, host.call(module, "isBatteryOptimizationEnabled").await())

        assertEquals(true, host.call(module, "openBatteryOptimizationSettings").await())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:${app.packageName}", intent.dataString)
    }

    @Test
    fun forceCrashThrows() {
        val crash = runCatching { host.call(module, "forceCrash") }.exceptionOrNull()
        assertEquals("ForcedCrash", crash?.message)
    }
}
