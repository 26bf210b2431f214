/*
 * Exposes the player's native module and three view managers to React Native, which calls these
 * factory methods with the application context.
 */
package com.melrolia.codaplayer.rncodaplayer

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.annotations.UnstableReactNativeAPI
import com.facebook.react.uimanager.ViewManager
import com.melrolia.reactlibrary.codaplayer.CastButtonManager
import com.melrolia.reactlibrary.codaplayer.RNCodaPlayerModule
import com.melrolia.reactlibrary.codaplayer.video.CodaPlayerVideoViewManager
import com.melrolia.reactlibrary.codaplayer.video.CodaPlayerVideoViewNoControlsManager

class RNCodaPlayerPackage : ReactPackage {
  /**
   * Declares the checked exception for Java callers; Kotlin itself does not enforce it.
   */
  @Throws(InterruptedException::class)
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return listOf<NativeModule>(
      RNCodaPlayerModule(reactContext),
    )
  }

  /**
   * Only the cast button manager receives the context; both video managers are built without it.
   */
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return listOf(
      CastButtonManager(reactContext),
      CodaPlayerVideoViewManager(),
      CodaPlayerVideoViewNoControlsManager(),
    )
  }

  /**
   * Opting in is required because the interface marks this lookup unstable; the override only
   * defers to the default.
   */
  @OptIn(UnstableReactNativeAPI::class)
  override fun getModule(s: String, context: ReactApplicationContext): NativeModule? {
    return super.getModule(s, context)
  }
}
