package com.melrolia.reactlibrary.codaplayer.video

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.melrolia.codaplayer.video.CodaPlayerVideoView

class CodaPlayerVideoViewManager : SimpleViewManager<CodaPlayerVideoView>() {
    override fun getName(): String = "CodaPlayerVideoView"
    override fun createViewInstance(reactContext: ThemedReactContext): CodaPlayerVideoView =
        CodaPlayerVideoView(reactContext, null)
}
