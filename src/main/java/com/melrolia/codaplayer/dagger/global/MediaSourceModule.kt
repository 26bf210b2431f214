package com.melrolia.codaplayer.dagger.global

import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.melrolia.codaplayer.exoplayer.MediaSourceFactory
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The media sources of each stream type: progressive and DASH read through the downloads' and
 * streams' caches, HLS straight from the network.
 */
@Module
class MediaSourceModule {
    @Provides
    fun provideProgressiveMediaSourceFactory(
        @Named("DownloadsCacheDataSourceFactory") cacheDataSourceFactory: CacheDataSource.Factory
    ) = ProgressiveMediaSource.Factory(cacheDataSourceFactory)

    @Provides
    fun provideDashMediaSourceFactory(
        @Named("DownloadsCacheDataSourceFactory") cacheDataSourceFactory: CacheDataSource.Factory
    ) = DashMediaSource.Factory(cacheDataSourceFactory)

    @Provides
    fun provideHlsMediaSourceFactory(
        @Named("HttpDataSourceFactory") httpDataSourceFactory: DataSource.Factory
    ) = HlsMediaSource.Factory(httpDataSourceFactory)

    @Provides
    fun provideMediaSourceFactory(
        progressiveMediaSourceFactory: ProgressiveMediaSource.Factory,
        dashMediaSourceFactory: DashMediaSource.Factory,
        hlsMediaSourceFactory: HlsMediaSource.Factory
    ) = MediaSourceFactory(progressiveMediaSourceFactory, dashMediaSourceFactory, hlsMediaSourceFactory)
}
