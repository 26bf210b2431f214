package com.melrolia.codaplayer

import android.os.Looper
import com.apollographql.apollo3.ApolloClient
import com.melrolia.codaplayer.dagger.global.NetworkModule
import com.melrolia.codaplayer.networking.CodaHeaders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.melrolia.standin.api.ApiServer

/**
 * Starts the API server stand-in and points NetworkModule's endpoints at it, as the README's setting
 * does for a run of the app.
 */
object StandInApi {
    fun start(accessToken: String?): ApiServer {
        val server = ApiServer.start(0)
        System.setProperty("codaplayer.graphqlEndpoint", server.url() + "/graphql")
        System.setProperty("codaplayer.reportingEndpoint", server.url() + "/device/log/")
        System.setProperty("codaplayer.thumbnailsEndpoint", server.url())
        CodaHeaders.accessToken = accessToken
        return server
    }

    /** The client as NetworkModule builds it for the app. */
    fun apolloClient(): ApolloClient {
        val module = NetworkModule(RuntimeEnvironment.getApplication())
        return module.provideApolloClient(module.provideOkHttpClient(module.provideOkHttpInterceptor()),
            module.provideBaseGraphQLEndpoint(), module.provideApolloCache())
    }

    /** Runs block off the main thread while the test thread runs the main looper, for code that hops to Main. */
    fun <T> withMainLooper(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { result.await() }
    }
}
