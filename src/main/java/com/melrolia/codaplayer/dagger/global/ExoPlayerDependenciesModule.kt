/*
 * Builds the ExoPlayer building blocks the cache modules stack on: an HTTP data source factory, a
 * shared download index database, and two SimpleCache instances in separate directories. The
 * downloads cache never evicts. The streams cache evicts least recently used data once it is over
 * its byte limit.
 */
package com.melrolia.codaplayer.dagger.global

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Named

@Module
class ExoPlayerDependenciesModule(private val context: Context) {
    /**
     * Cross-protocol redirects let a request move between http and https.
     */
    @CodaGlobalScope
    @Provides
    @Named("HttpDataSourceFactory")
    fun provideDataSourceFactory(): DataSource.Factory =
        DefaultHttpDataSource.Factory().setUserAgent("ExampleApp").setAllowCrossProtocolRedirects(true)

    /**
     * With NoOpCacheEvictor, downloaded content stays until it is removed explicitly. Scoping
     * keeps one SimpleCache per directory, which the library requires.
     */
    @CodaGlobalScope
    @Provides
    @Named("DownloadsCache")
    fun provideDownloadsCache(
        @Named("DownloadsDirectory") downloadsDirectory: File, databaseProvider: DatabaseProvider
    ): Cache =
        SimpleCache(downloadsDirectory, NoOpCacheEvictor(), databaseProvider)

    /**
     * Once the total goes over 20,000,000 bytes, the least recently used spans are evicted first.
     */
    @CodaGlobalScope
    @Provides
    @Named("StreamsCache")
    fun provideStreamsCache(
        @Named("StreamsDirectory") streamDirectory: File,
        databaseProvider: DatabaseProvider
    ): Cache =
        SimpleCache(streamDirectory, LeastRecentlyUsedCacheEvictor(MAX_STREAMS_CACHE_SIZE_BYTES), databaseProvider)

    /**
     * One instance backs both caches and the DownloadManager index.
     */
    @CodaGlobalScope
    @Provides
    fun provideDatabaseProvider(): DatabaseProvider = StandaloneDatabaseProvider(context)

    companion object {
        const val MAX_STREAMS_CACHE_SIZE_BYTES = 20_000_000L
    }
}
