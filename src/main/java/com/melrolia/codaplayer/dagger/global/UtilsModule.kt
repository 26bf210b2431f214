package com.melrolia.codaplayer.dagger.global

import android.content.Context
import com.melrolia.codaplayer.video.DeviceOrientationDispatcher
import com.melrolia.codaplayer.video.VideoVisibleBroadcaster
import dagger.Module
import dagger.Provides

@Module
class UtilsModule(private val context: Context) {
    @CodaGlobalScope
    @Provides
    fun provideDeviceOrientationDispatcher() = DeviceOrientationDispatcher(context)

    @CodaGlobalScope
    @Provides
    fun provideVideoVisibleBroadcaster() = VideoVisibleBroadcaster(context)
}
