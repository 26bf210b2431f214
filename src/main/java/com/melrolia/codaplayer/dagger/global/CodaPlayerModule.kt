/*
 * Provides the player facade and the shared objects around it: a Main-thread coroutine scope,
 * listener hub, DownloadManager, image manager, date formatter and Moshi. The one CoroutineScope
 * is passed to the listeners, the image manager and, through CodaDatabaseModule, the database.
 * DownloadManager ties together the downloads cache and the cache data source factory from the
 * sibling modules.
 */
package com.melrolia.codaplayer.dagger.global

import android.content.Context
import com.apollographql.apollo3.ApolloClient
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.melrolia.codaplayer.CodaPlayer
import com.melrolia.codaplayer.CodaPlayerImpl
import com.melrolia.codaplayer.CodaPlayerListeners
import com.melrolia.codaplayer.downloads.CloudcastLookup
import com.melrolia.codaplayer.downloads.CodaDownloadServiceConnection
import com.melrolia.codaplayer.downloads.GraphQLCloudcastLookup
import com.melrolia.codaplayer.images.DownloadingImageManager
import com.melrolia.codaplayer.images.ImageManager
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase
import com.melrolia.codaplayer.service.CodaPlayerServiceConnection
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

@Module
class CodaPlayerModule(val context: Context) {
    /**
     * Unscoped, so each injection gets a new lookup around the shared ApolloClient.
     */
    @Provides
    fun provideCloudcastLookup(apolloClient: ApolloClient): CloudcastLookup =
        GraphQLCloudcastLookup(apolloClient)

    /**
     * Returns the application context that globalInstance passed in.
     */
    @CodaGlobalScope
    @Provides
    fun provideContext() = context

    /**
     * Never cancelled here, so coroutines launched in it run for the life of the process on the
     * main thread.
     */
    @CodaGlobalScope
    @Provides
    @Named("CodaGlobalCoroutineScope")
    fun provideCoroutineScope(): CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Combines both service connections, the read-only database, images and listeners behind the
     * CodaPlayer interface.
     */
    @CodaGlobalScope
    @Provides
    fun provideCodaPlayer(
        playerServiceConnection: CodaPlayerServiceConnection, downloadServiceConnection: CodaDownloadServiceConnection,
        codaDatabase: CodaReadOnlyDatabase, imageManager: ImageManager,
        codaPlayerListeners: CodaPlayerListeners
    ): CodaPlayer {
        return CodaPlayerImpl(playerServiceConnection, downloadServiceConnection, codaDatabase, imageManager, codaPlayerListeners)
    }

    @CodaGlobalScope
    @Provides
    fun provideCodaPlayerListeners(@Named("CodaGlobalCoroutineScope")coroutineScope: CoroutineScope): CodaPlayerListeners {
        return CodaPlayerListeners(coroutineScope)
    }

    /**
     * Unscoped, so each caller gets its own instance; SimpleDateFormat is not thread-safe.
     * Locale.UK keeps the output independent of the device locale.
     */
    @Provides
    fun provideTimestampDateFormatter() =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.UK)

    /**
     * Download work runs on a fixed pool of NUM_DOWNLOAD_THREADS threads, so at most 6 run at
     * once. It shares its DatabaseProvider with the SimpleCache instances.
     */
    @CodaGlobalScope
    @Provides
    fun provideDownloadManager(
        databaseProvider: DatabaseProvider,
        @Named("DownloadsCache") downloadCache: Cache,
        @Named("DownloadsCacheDataSourceFactory")
        cacheDataSourceFactory: CacheDataSource.Factory
    ): DownloadManager =
        DownloadManager(context, databaseProvider, downloadCache, cacheDataSourceFactory, Executors.newFixedThreadPool(NUM_DOWNLOAD_THREADS))

    /**
     * The non-null assertion throws while this is being provided if the thumbnails endpoint, which
     * may come from a system property, is not a valid http or https URL.
     */
    @CodaGlobalScope
    @Provides
    fun provideImageManager(
        httpClient: OkHttpClient,
        @Named(NetworkModule.THUMBNAILS_ENDPOINT) thumbnailerUrl: String,
        @Named("ImagesDirectory") imagesDirectory: File,
        @Named("CodaGlobalCoroutineScope") coroutineScope: CoroutineScope
    ): ImageManager {
        return DownloadingImageManager(
            coroutineScope,
            httpClient,
            thumbnailerUrl.toHttpUrlOrNull()!!,
            imagesDirectory
        )
    }

    /**
     * A new File each time, always pointing at files/images under the app's private directory.
     */
    @Provides
    @Named("ImagesDirectory")
    fun provideImagesPath(): File {
        return File(context.filesDir, "images")
    }

    companion object {
        const val NUM_DOWNLOAD_THREADS = 6
    }

    @CodaGlobalScope
    @Provides
    fun provideMoshi() = Moshi.Builder().build()
}
