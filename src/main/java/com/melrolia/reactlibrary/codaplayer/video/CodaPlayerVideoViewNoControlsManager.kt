/*
 * Registers a React Native view manager that exposes the player video view without controls to
 * JavaScript as CodaPlayerVideoNoControlsView, building each instance with no attribute set.
 */
package com.melrolia.reactlibrary.codaplayer.video

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.melrolia.codaplayer.video.CodaPlayerVideoViewNoControls

class CodaPlayerVideoViewNoControlsManager : SimpleViewManager<CodaPlayerVideoViewNoControls>() {
    override fun getName(): String = "CodaPlayerVideoNoControlsView"
    override fun createViewInstance(reactContext: ThemedReactContext): CodaPlayerVideoViewNoControls =
        CodaPlayerVideoViewNoControls(reactContext, null)
}
