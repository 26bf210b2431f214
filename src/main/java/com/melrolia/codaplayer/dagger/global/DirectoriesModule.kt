package com.melrolia.codaplayer.dagger.global

import android.content.Context
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Named

/**
 * Where the player keeps its files: the database, the downloads and the streams' cache.
 */
@Module
class DirectoriesModule(private val context: Context) {
    @CodaGlobalScope
    @Provides
    @Named("RealmDirectory")
    fun provideRealmDirectory(): File = File(context.filesDir, "realm").apply { mkdirs() }

    @CodaGlobalScope
    @Provides
    @Named("DownloadsDirectory")
    fun provideDownloadDirectory(): File = File(context.filesDir, "downloads").apply { mkdirs() }

    @CodaGlobalScope
    @Provides
    @Named("StreamsDirectory")
    fun provideStreamsDirectory(): File = File(context.cacheDir, "streams").apply { mkdirs() }
}
