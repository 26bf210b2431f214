/*
 * Dagger module that wires the logging pipeline: a file-based persister and a JSON uploader
 * posting to the named reporting endpoint are combined into a DefaultLogger running on the global
 * coroutine scope. The default log path is log.txt in the app's files directory. The class and its
 * persister, uploader and logger providers are open so a subclass can override them.
 */
package com.melrolia.codaplayer.dagger.playerservice

import android.content.Context
import com.melrolia.codaplayer.logging.DefaultLogger
import com.melrolia.codaplayer.logging.FileBasedLogPersister
import com.melrolia.codaplayer.logging.JSONLogUploader
import com.melrolia.codaplayer.logging.LogPersister
import com.melrolia.codaplayer.logging.LogUploader
import com.melrolia.codaplayer.logging.Logger
import com.melrolia.codaplayer.reporting.ActualDateFetcher
import com.melrolia.codaplayer.reporting.DateFetcher
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.io.File
import java.net.URL
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

@Module
open class LoggerModule constructor(val context: Context) {
    @CodaPlayerServiceScope
    @Provides
    fun provideDateFetcher(): DateFetcher = ActualDateFetcher()

    @Provides
    @Named(LOG_FILE_PATH)
    fun provideLogFilePath(): String = File(context.filesDir, "log.txt").absolutePath

    @CodaPlayerServiceScope
    @Provides
    open fun provideLogPersister(moshi: Moshi, @Named(LOG_FILE_PATH) path: String): LogPersister {
        // A relative path is resolved against filesDir, so "logs/a.txt" becomes
        // <filesDir>/logs/a.txt, while an absolute path is kept as given.
        val absolutePath = File(path).takeIf { it.isAbsolute }?.path ?: File(context.filesDir, path).absolutePath
        return FileBasedLogPersister(moshi, absolutePath)
    }

    /**
     * URL() throws MalformedURLException when the endpoint string is not a valid URL, which fails
     * graph construction.
     */
    @CodaPlayerServiceScope
    @Provides
    open fun provideLogUploader(
        moshi: Moshi,
        client: OkHttpClient,
        @Named("REPORTING_ENDPOINT") endpoint: String
    ): LogUploader = JSONLogUploader(
        moshi = moshi,
        client = client,
        endpoint = URL(endpoint)
    )

    @CodaPlayerServiceScope
    @Provides
    open fun provideLogger(
        logPersister: LogPersister,
        logUploader: LogUploader,
        @Named("CodaGlobalCoroutineScope") coroutineScope: CoroutineScope
    ): Logger = DefaultLogger(
        logPersister = logPersister,
        logUploader = logUploader,
        coroutineScope = coroutineScope
    )

    companion object PropertyName {
        const val LOG_FILE_PATH: String = "LOG_FILE_PATH"
    }
}
