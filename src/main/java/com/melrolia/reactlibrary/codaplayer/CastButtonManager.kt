/*
 * Exposes a cast MediaRouteButton to React Native under the name CastButton. Either the init
 * coroutine or the first view creation fetches the CastManager from the global component. Each new
 * view's themed context is then handed to that manager. Each button is set up on the UI queue
 * thread when Play Services are available and is hidden otherwise.
 */
package com.melrolia.reactlibrary.codaplayer

import android.view.View
import androidx.mediarouter.app.MediaRouteButton
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.melrolia.codaplayer.dagger.global.CodaGlobalComponent
import com.melrolia.codaplayer.mediaplayer.CastManager
import com.melrolia.codaplayer.util.CastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CastButtonManager(reactContext: ReactApplicationContext) : SimpleViewManager<MediaRouteButton>() {

    private lateinit var castManager: CastManager

    private val appReactContext: ReactApplicationContext = reactContext

    /**
     * castManager is set when this main-thread coroutine runs; createViewInstance reads it,
     * and sets it itself if the coroutine has not run yet.
     */
    init {
        GlobalScope.launch(Dispatchers.Main) {
            castManager = CodaGlobalComponent.globalInstance(reactContext).getCastManager()
        }
    }

    override fun getName(): String = "CastButton"

    override fun createViewInstance(reactContext: ThemedReactContext): MediaRouteButton {
        // This check avoids reading the lateinit field before the coroutine has assigned it, which
        // would throw.
        if (!::castManager.isInitialized) {
            castManager = CodaGlobalComponent.globalInstance(appReactContext).getCastManager()
        }
        castManager.setContext(reactContext)
        val button = MediaRouteButton(reactContext)
        if (CastUtils.checkPlayServices(reactContext)) {
            reactContext.runOnUiQueueThread {
                CastUtils.setupChromecastButton(button, reactContext.applicationContext)
            }
        } else {
            // GONE hides the button and also removes it from layout.
            button.visibility = View.GONE
        }
        return button
    }
}
