/*
 * Asks the GraphQL server, through Apollo, for the item suggested to follow a seed item and builds
 * that item with the base class helpers. A transport failure, an error response or an empty
 * suggestion all give null instead of an exception.
 */
package com.melrolia.codaplayer.upnext

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.UpNextQuery
import timber.log.Timber

internal class GraphQLUpNextRetriever(private val apolloClient: ApolloClient) : UpNextRetriever() {

    @Suppress("ReturnCount")
    override suspend fun getUpNextItem(seedOnDemandItemId: String): OnDemandItem? {
        Timber.tag("UpNextManager").i("Request UpNext from seed: $seedOnDemandItemId")
        val upNextQuery = UpNextQuery(seedCloudcastId = seedOnDemandItemId)
        // A failed request becomes null here, so the branch below treats it the same as a response
        // with errors.
        val response = try {
            apolloClient.query(upNextQuery).execute()
        } catch (e: ApolloException) {
            null
        }

        return try {
            if (response != null && !response.hasErrors()) {
                // Any link in this chain may be null; without a suggestion both cloudcast and
                // trackingMap stay null, and the result is null.
                val suggestedUpNext = response.data?.viewer?.playerQueue?.suggestedUpNext
                val cloudcast = suggestedUpNext?.cloudcast
                val trackingMap = suggestedUpNext?.let {
                    upNextTrackingMap(
                        seedCloudcastId = seedOnDemandItemId,
                        branded = it.branded,
                        promoted = it.promoted,
                        melroliaAd = it.melroliaAd
                    )
                }
                if (cloudcast != null) {
                    extractOnDemandItem(cloudcast = cloudcast, upNextTrackingMap = trackingMap)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: ApolloException) {
            null
        }
    }

}
