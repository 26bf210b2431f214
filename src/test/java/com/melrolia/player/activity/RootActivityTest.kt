package com.melrolia.player.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import com.melrolia.player.MainApplication
import com.melrolia.player.R
import com.melrolia.react.ShadowArguments
import com.melrolia.react.ShadowReactBridge
import com.melrolia.react.ShadowWritableNativeMap
import com.reactnative.googlecast.GoogleCastOptionsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowReactBridge::class, ShadowArguments::class, ShadowWritableNativeMap::class])
class RootActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun launch(): RootActivity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(RootActivity::class.java, launcher).setup().get()
    }

    @Test
    fun launcherStartsTheAppWithItsThemeOrientationStreamAndCastId() {
        val activity = launch()
        assertEquals(MainApplication::class.java, app.javaClass)
        assertEquals(R.style.MainApplication, android.view.ContextThemeWrapper::class.java.getMethod("getThemeResId").invoke(activity))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals(AudioManager.STREAM_MUSIC, activity.volumeControlStream)
        assertEquals(app.getString(R.string.chromecast_production_app_id), GoogleCastOptionsProvider.appId)

        app.getSharedPreferences("debug_prefs", Context.MODE_PRIVATE).edit().putBoolean("debug_chromecast_app", true).commit()
        launch()
        assertEquals(app.getString(R.string.chromecast_debug_app_id), GoogleCastOptionsProvider.appId)
    }

    @Test
    fun aWebLinkOpensInAnotherAppAndOtherIntentsStayWithReactNative() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browse")
        val filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") }
        shadowOf(app.packageManager).apply { addActivityIfNotPresent(browser); addIntentFilterForActivity(browser, filter) }
        val activity = launch()

        activity.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.org/terms")))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(browser, started.component)
        assertEquals("https://www.example.org/terms", started.dataString)

        activity.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mc://profile")))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
