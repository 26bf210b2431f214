/*
 * Sets up networking: one OkHttpClient with the CodaHeaders interceptor, shared by the Apollo
 * GraphQL client, which adds an in-memory normalized cache. The endpoint strings are bound under
 * @Named qualifiers taken from the companion constants.
 */
package com.melrolia.codaplayer.dagger.global

import android.content.Context
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import com.apollographql.apollo3.cache.normalized.api.NormalizedCacheFactory
import com.apollographql.apollo3.cache.normalized.normalizedCache
import com.apollographql.apollo3.network.okHttpClient
import com.melrolia.codaplayer.networking.CodaHeaders
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@Module
class NetworkModule(private val context: Context) {

    /**
     * Because it reuses the shared OkHttpClient, GraphQL requests also carry the interceptor's
     * headers.
     */
    @CodaGlobalScope
    @Provides
    fun provideApolloClient(
        okHttpClient: OkHttpClient, @Named(BASE_GRAPHQL_ENDPOINT) endpoint: String,
        cacheFactory: NormalizedCacheFactory
    ): ApolloClient {
        return ApolloClient.Builder()
            .serverUrl(endpoint)
            .okHttpClient(okHttpClient)
            .normalizedCache(cacheFactory)
            .build()
    }

    @CodaGlobalScope
    @Provides
    fun provideApolloCache(): NormalizedCacheFactory {
        // 10 * 1024 * 1024 = 10,485,760 bytes of normalized cache, held in memory only.
        return MemoryCacheFactory(MAX_APOLLO_CACHE_SIZE)
    }

    /**
     * The endpoints can be pointed elsewhere (e.g. at the API server stand-in) by the system
     * properties codaplayer.graphqlEndpoint, codaplayer.reportingEndpoint and
     * codaplayer.thumbnailsEndpoint.
     */
    @Provides
    @Named(BASE_GRAPHQL_ENDPOINT)
    fun provideBaseGraphQLEndpoint(): String =
        System.getProperty("codaplayer.graphqlEndpoint", "https://mobile-android.example/graphql")

    /**
     * Unscoped, so the property is read again on each injection.
     */
    @Provides
    @Named(REPORTING_ENDPOINT)
    fun provideReportingEndpoint(): String =
        System.getProperty("codaplayer.reportingEndpoint", "https://mobile-android.example/device/log/")

    /**
     * Consumed by CodaPlayerModule, which parses it into an HttpUrl.
     */
    @Provides
    @Named(THUMBNAILS_ENDPOINT)
    fun provideThumbnailsEndpoint(): String =
        System.getProperty("codaplayer.thumbnailsEndpoint", "https://thumbnailer.example")

    /**
     * Every request, including image and GraphQL calls, passes through the one interceptor.
     */
    @CodaGlobalScope
    @Provides
    fun provideOkHttpClient(okHttpInterceptor: Interceptor): OkHttpClient {
        return OkHttpClient.Builder().addInterceptor(okHttpInterceptor).build()
    }

    @CodaGlobalScope
    @Provides
    fun provideOkHttpInterceptor(): Interceptor = CodaHeaders.okHttpInterceptor(context)

    /**
     * These strings serve as Dagger qualifier names, so a provider and its consumers must use the
     * same constant.
     */
    companion object PropertyName {
        const val MAX_APOLLO_CACHE_SIZE = 10 * 1024 * 1024
        const val BASE_GRAPHQL_ENDPOINT = "BASE_GRAPHQL_ENDPOINT"
        const val THUMBNAILS_ENDPOINT = "THUMBNAILS_ENDPOINT"
        const val REPORTING_ENDPOINT = "REPORTING_ENDPOINT"
    }
}
