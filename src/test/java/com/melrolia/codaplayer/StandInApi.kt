package com.melrolia.codaplayer

import com.apollographql.apollo3.ApolloClient
import com.melrolia.codaplayer.dagger.global.NetworkModule
import com.melrolia.codaplayer.networking.CodaHeaders
import org.robolectric.RuntimeEnvironment
import standin.api.ApiServer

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
}
