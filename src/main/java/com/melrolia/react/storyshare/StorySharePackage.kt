/*
 * Registers the story-share native module with React Native and gives it a main-thread coroutine
 * scope and an HTTP client with a disk cache. It registers no views.
 */
package com.melrolia.react.storyshare

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.Collections
import kotlinx.coroutines.MainScope
import okhttp3.Cache
import okhttp3.OkHttpClient

class StorySharePackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {

        // Caches HTTP responses in the app's internal cache directory, limited to CACHE_SIZE
        // bytes.
        val okHttpClient = OkHttpClient.Builder()
            .cache(Cache(reactContext.cacheDir, CACHE_SIZE.toLong()))
            .build()

        // MainScope runs the module's share jobs on the main thread by default.
        val coroutineScope = MainScope()

        return listOf(
            StoryShareModule(reactContext, coroutineScope, okHttpClient)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return Collections.emptyList()
    }
}

const val CACHE_SIZE = 10 * 1024 * 1024 // 10 MB
