/*
 * Dagger module binding the queue upload, queue retrieval and up-next interfaces to GraphQL
 * implementations that all share the injected ApolloClient. Each binding is scoped, so one
 * instance of each lives as long as the player-service component. The queue retriever also takes
 * the injected SimpleDateFormat.
 */
package com.melrolia.codaplayer.dagger.playerservice

import com.apollographql.apollo3.ApolloClient
import com.melrolia.codaplayer.queuesync.QueueRetriever
import com.melrolia.codaplayer.queuesync.server.GraphQLServerQueueRetriever
import com.melrolia.codaplayer.queuesync.server.GraphQLServerQueueUploader
import com.melrolia.codaplayer.queuesync.server.PlayerQueueUploader
import com.melrolia.codaplayer.upnext.GraphQLUpNextRetriever
import com.melrolia.codaplayer.upnext.UpNextRetriever
import dagger.Module
import dagger.Provides
import java.text.SimpleDateFormat

@Module
class GraphQLModule {
    @CodaPlayerServiceScope
    @Provides
    fun providePlayerQueueUploader(apolloClient: ApolloClient): PlayerQueueUploader {
        return GraphQLServerQueueUploader(apolloClient)
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideServerQueueRetriever(
        apolloClient: ApolloClient,
        dateFormatter: SimpleDateFormat
    ): QueueRetriever {
        return GraphQLServerQueueRetriever(
            apolloClient = apolloClient,
            dateFormatter = dateFormatter
        )
    }

    @CodaPlayerServiceScope
    @Provides
    @JvmName("provideUpNextRetriever")
    internal fun provideUpNextRetriever(apolloClient: ApolloClient): UpNextRetriever {
        return GraphQLUpNextRetriever(apolloClient)
    }
}
