package com.melrolia.codaplayer.mediabrowsermanager

import android.support.v4.media.MediaBrowserCompat
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloException
import timber.log.Timber

/**
 * Runs query and turns its data into media items with handler. Errors, a failed request or data
 * that the handler finds nothing in give an empty list.
 */
class GraphQLMediaItemsRetriever<D : Query.Data>(
    private val apolloClient: ApolloClient,
    private val query: Query<D>,
    private val handler: (D) -> MutableList<MediaBrowserCompat.MediaItem>?
) : MediaItemsRetriever {
    override suspend fun getItems(): MutableList<MediaBrowserCompat.MediaItem> {
        val data = try {
            apolloClient.query(query).execute().data
        } catch (e: ApolloException) {
            Timber.tag("CODAERROR").e(e, "GraphQLMediaItemsRetriever ${query.name()}")
            null
        }
        return data?.let(handler) ?: mutableListOf()
    }
}
