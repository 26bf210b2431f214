package com.melrolia.player.activity

import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.melrolia.player.R
import com.reactnative.googlecast.GoogleCastOptionsProvider

class RootActivity : ReactActivity(), ComponentCallbacks2 {
  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "RootPage"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

  @SuppressLint("SourceLockedOrientationActivity")
  override fun onCreate(savedInstanceState: Bundle?) {
    // Set before super.onCreate so the theme applies before any views are created.
    setTheme(R.style.MainApplication)
    // Passing null drops saved state, so native views are never restored without the JS tree that
    // is rebuilt on each start.
    super.onCreate(null)
    // Volume keys adjust the music stream even when nothing is playing.
    setVolumeControlStream(AudioManager.STREAM_MUSIC)

    // The lock comes from a resource, so it can differ by device configuration.
    if (resources.getBoolean(R.bool.portrait_only)) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // A debug preference selects the debug Cast receiver; when unset, production is used.
    val debugSharedPreferences = getSharedPreferences("debug_prefs", Context.MODE_PRIVATE)
    val chromeCastAppId =
        if (debugSharedPreferences.getBoolean("debug_chromecast_app", false)) {
          R.string.chromecast_debug_app_id
        } else R.string.chromecast_production_app_id
    GoogleCastOptionsProvider.appId = getString(chromeCastAppId)
  }

  override fun onNewIntent(intent: Intent?) {
    // A null intent, or one not meant for the browser, goes to React Native's default handling.
    if (intent != null && intentShouldLaunchExternalBrowser(intent)) {
      launchExternalBrowser(intent, packageManager, this)
    } else {
      super.onNewIntent(intent)
    }
  }
}
