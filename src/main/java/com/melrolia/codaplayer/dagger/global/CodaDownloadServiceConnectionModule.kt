package com.melrolia.codaplayer.dagger.global

import android.content.Context
import com.melrolia.codaplayer.downloads.CodaDownloadServiceConnection
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope

@Module
class CodaDownloadServiceConnectionModule(private val context: Context) {
    @Provides
    fun provideDownloadServiceConnection(
        codaDatabase: CodaReadOnlyDatabase,
        @Named("CodaGlobalCoroutineScope") coroutineScope: CoroutineScope
    ) = CodaDownloadServiceConnection(context, codaDatabase, coroutineScope)
}
