/*
 * Looks up an on-demand item by id and hands any found item to the updater before returning it.
 * Apollo and GraphQL failures are logged with the id and turned into null, while other exceptions
 * reach the caller.
 */
package com.melrolia.codaplayer.networking

import com.apollographql.apollo3.exception.ApolloException
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.downloads.CloudcastLookup
import com.melrolia.codaplayer.helper.OnDemandItemFetchException
import com.melrolia.codaplayer.model.OnDemandItemUpdater
import com.melrolia.codaplayer.util.GraphQLException
import timber.log.Timber

class OnDemandItemFetcher(private val onDemandItemUpdater: OnDemandItemUpdater, private val cloudcastLookup: CloudcastLookup) {
  suspend fun fetch(id: String): OnDemandItem? {

    return try {
      // A null lookup skips the update and returns null.
      cloudcastLookup.getCloudcast(id, imageManager = null)?.let {
        onDemandItemUpdater.updateOnDemandItemWithItem(it)
        it
      }
    } catch (e: ApolloException) {
      Timber.tag("CODAPLAYER").e(OnDemandItemFetchException(id, e))
      null
    } catch (e: GraphQLException) {
      Timber.tag("CODAPLAYER").e(OnDemandItemFetchException(id, e))
      null
    }
  }
}
