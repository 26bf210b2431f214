/*
 * Sets up the React Native runtime for the app. The host adds three local packages to the
 * autolinked list and loads its JavaScript bundle from the file CodePush chooses. Developer
 * support and the new architecture are off, and Hermes is on. The React host is built from this
 * same host object. Startup initialises Fresco and then SoLoader.
 */
package com.melrolia.player

import androidx.multidex.MultiDexApplication
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import com.microsoft.codepush.react.CodePush
import com.melrolia.codaplayer.rncodaplayer.RNCodaPlayerPackage
import com.melrolia.react.storyshare.StorySharePackage
import com.melrolia.reactnativeclientinfo.ReactNativeClientInfoPackage

class MainApplication : MultiDexApplication(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
              // Added by hand on top of the autolinked packages from PackageList.
              add(RNCodaPlayerPackage())
              add(StorySharePackage())
              add(ReactNativeClientInfoPackage())
            }

        override fun getJSBundleFile(): String? {
            // CodePush returns the path of the bundle to load, and getBundleAssetName gives the
            // same bundle name.
            return CodePush.getJSBundleFile("index.android.bundle")
        }

        override fun getBundleAssetName(): String = "index.android.bundle"

        // Off, so the bundle is always loaded from the path above.
        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean
          get() = false
        override val isHermesEnabled: Boolean?
          get() = true
      }

  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    Fresco.initialize(this)
    // The false argument tells SoLoader that native libraries are not delivered through
    // exopackage.
    SoLoader.init(this, false)
  }
}
