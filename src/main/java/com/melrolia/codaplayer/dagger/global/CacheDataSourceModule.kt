/*
 * Provides the two cache-backed data source factories and their cache key rules. A read for a
 * download goes first to the downloads cache, then on a miss to the streams cache factory, and
 * from there to the HTTP factory. Both key factories drop the query string, so URLs that differ
 * only in their parameters share one cache entry.
 */
package com.melrolia.codaplayer.dagger.global

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
open class CacheDataSourceModule {

    /**
     * The upstream is the streams cache factory, not raw HTTP. Per the library, a null write sink
     * factory makes data sources from this factory read the downloads cache without writing to it.
     */
    @CodaGlobalScope
    @Provides
    @Named("DownloadsCacheDataSourceFactory")
    open fun provideDownloadCacheDataSourceFactory(
        @Named("DownloadsCache") downloadCache: Cache,
        @Named("StreamsCacheDataSourceFactory") upstreamDataSourceFactory: DataSource.Factory,
        @Named("DownloadsCacheKeyFactory") cacheKeyFactory: CacheKeyFactory
    ): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(downloadCache)
            .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
            .setCacheWriteDataSinkFactory(null)
            .setCacheKeyFactory(cacheKeyFactory)

    @CodaGlobalScope
    @Provides
    @Named("DownloadsCacheKeyFactory")
    fun provideDownloadsCacheKeyFactory(
        @Named("DownloadsCache") downloadCache: Cache
    ): CacheKeyFactory {
        // Use the default cache key only if it already exists in the downloads cache,
        // otherwise fall back to the URI path, which ignores the query parameters.
        return CacheKeyFactory { dataSpec ->
            val defaultKey = CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec)
            // Checks only the first byte (position 0, length 1) under the default key. So a
            // download stored under its full URL key keeps being found by that key.
            if (downloadCache.isCached(defaultKey, 0L, 1L)) {
                CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec)
            } else {
                dataSpec.uri.path.toString()
            }
        }
    }

    /**
     * Every stream read that misses the LRU streams cache is fetched over HTTP and written into
     * this cache.
     */
    @CodaGlobalScope
    @Provides
    @Named("StreamsCacheDataSourceFactory")
    fun provideStreamCacheDataSourceFactory(
        @Named("StreamsCache") cache: Cache,
        @Named("HttpDataSourceFactory") upstreamFactory: DataSource.Factory,
        @Named("StreamsCacheKeyFactory") cacheKeyFactory: CacheKeyFactory
    ): DataSource.Factory =
        CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCacheKeyFactory(cacheKeyFactory)

    /**
     * Using the URI path as the cache key ensures that there is no data dependent on the query parameters.
     */
    @CodaGlobalScope
    @Provides
    @Named("StreamsCacheKeyFactory")
    fun provideStreamsCacheKeyFactory(): CacheKeyFactory {
        // Same path-only key rule as the downloads fallback, but applied unconditionally.
        return CacheKeyFactory { dataSpec ->
            dataSpec.uri.path.toString()
        }
    }
}
