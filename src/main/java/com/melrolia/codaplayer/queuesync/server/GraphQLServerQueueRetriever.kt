/*
 * Fetches the player's queue from the server with a GraphQL query and turns the response into a
 * success holding a RetrievedQueue or a typed QueueSyncError failure. getQueue moves the work to
 * the IO dispatcher, then getQueueAsync sends the request, handleResponse checks for errors and
 * required fields, extractQueue rejects an empty list, and extractNonEmptyQueue builds items one
 * at a time through extractOnDemandItem. The injected date formatter is used both to parse the
 * server's lastModified value and to log the result.
 */
package com.melrolia.codaplayer.queuesync.server

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.apollographql.apollo3.exception.ApolloException
import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.CodaQueueState
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.ServerQueueQuery
import com.melrolia.codaplayer.queuesync.QueueRetriever
import com.melrolia.codaplayer.queuesync.QueueSyncError
import com.melrolia.codaplayer.queuesync.RetrieveQueueResult
import com.melrolia.codaplayer.queuesync.RetrievedQueue
import java.text.SimpleDateFormat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class GraphQLServerQueueRetriever @Inject constructor(
    private val apolloClient: ApolloClient,
    private val dateFormatter: SimpleDateFormat
) : QueueRetriever {
    override suspend fun getQueue(): RetrieveQueueResult {
        // Runs the request and the response parsing on the IO dispatcher, whatever context the
        // caller is using.
        return withContext(Dispatchers.IO) {
            getQueueAsync()
        }
    }

    private suspend fun getQueueAsync(): RetrieveQueueResult {
        val query = ServerQueueQuery()

        try {
            // NetworkOnly skips the normalized cache, so the result reflects the server's current
            // queue and not a cached copy.
            val response = apolloClient.query(query).fetchPolicy(FetchPolicy.NetworkOnly).execute()

            return handleResponse(response)
        } catch (e: ApolloException) {
            return RetrieveQueueResult.Failure(QueueSyncError.GetServerQueueRequestFailure(e))
        }
    }

    private fun handleResponse(response: ApolloResponse<ServerQueueQuery.Data>): RetrieveQueueResult {
        // Any GraphQL error fails the whole result, even if partial data also came back.
        if (!response.hasErrors()) {
            val queue = response.data?.viewer?.playerQueue?.queue
            val currentIndex = response.data?.viewer?.playerQueue?.currentIndex
            // A lastModified value that is not a String becomes null and is treated as a missing
            // field.
            val lastModified = response.data?.viewer?.playerQueue?.lastModified as? String
            return if (queue != null && currentIndex != null && lastModified != null) {
                val lastModifiedTimestamp = convertDateToLong(lastModified)
                extractQueue(queue, currentIndex, lastModifiedTimestamp)
            } else {
                Timber.tag("CODAERROR").e("getQueueAsync response missing required values")
                RetrieveQueueResult.Failure(QueueSyncError.UnableToExtractQueueFromResponseError())
            }
        } else {
            // Only the first error's message is reported; it is null when the error list is absent
            // or empty.
            val errorsMessage = response.errors?.get(0)?.message
            Timber.tag("CODAERROR").e("getQueueAsync errors $errorsMessage")
            return RetrieveQueueResult.Failure(QueueSyncError.GraphQLErrorResponse(errorsMessage))
        }
    }

    /**
     * A null string, or a parse that returns null, yields 0; unparseable text makes
     * SimpleDateFormat throw instead.
     */
    private fun convertDateToLong(date: String?): Long = date?.let {
        dateFormatter.parse(it)?.time ?: 0
    } ?: 0

    private fun extractQueue(
        queue: List<ServerQueueQuery.Queue?>,
        currentIndex: Int,
        lastModifiedTimestamp: Long
    ) = if (queue.isNotEmpty()) {
        val result = extractNonEmptyQueue(queue, currentIndex, lastModifiedTimestamp)
        result.log("SERVER", dateFormatter)
        RetrieveQueueResult.Success(result)
    } else {
        RetrieveQueueResult.Failure(QueueSyncError.NoQueue())
    }

    private fun extractNonEmptyQueue(
        queue: List<ServerQueueQuery.Queue?>,
        currentIndex: Int,
        lastModifiedTimestamp: Long
    ): RetrievedQueue {
        val items = mutableListOf<OnDemandItem>()
        // Tracks the current position as entries are dropped, so it still points at the same item
        // in the compacted list; e.g. [A, null, B, C] with index 2 gives items [A, B, C] and index
        // 1, still B.
        var updatedIndex = currentIndex

        var index = 0
        while (true) {
            if (index >= queue.size) {
                break
            }

            // A null entry is skipped; one before the current item shifts the current index back.
            val item = queue[index]
            if (item == null) {
                if (index < updatedIndex) {
                    // coerceAtLeast keeps the index from going below 0.
                    updatedIndex = (updatedIndex - 1).coerceAtLeast(0)
                }
                index++
                continue
            }

            try {
                // If the builder returns null, nothing is added and the index is not shifted; only
                // a BuilderError shifts it.
                extractOnDemandItem(item.cloudcast, item.situation)?.let(items::add)
            } catch (e: CodaBaseItem.Companion.BuilderError) {
                // Dropping an item before the current one shifts the current index back
                if (index < updatedIndex) {
                    updatedIndex = (updatedIndex - 1).coerceAtLeast(0)
                }

                // A failed item is logged at debug level and the loop moves on to the next entry.
                Timber.d(e, "Failed to add onDemandItem to queue with id: ${item.cloudcast.id}" )
            }

            index++
        }

        return RetrievedQueue(CodaQueueState(items, updatedIndex), lastModifiedTimestamp)
    }

    private fun extractOnDemandItem(cloudcast: ServerQueueQuery.Cloudcast, situation: Any?): OnDemandItem? {
        // Builds nested maps under the keys OnDemandItem.Builder.from reads; nullable fields are
        // kept as entries with null values.
        val streamInfo = mapOf(
            "dashUrl" to cloudcast.streamInfo?.dashUrl,
            "url" to cloudcast.streamInfo?.url
        )

        val owner = mapOf("displayName" to cloudcast.owner.displayName,
            "username" to cloudcast.owner.username
        )
        val picture = cloudcast.picture
        val pictures = mapOf("urlRoot" to picture?.urlRoot)
        // Null edges, null nodes and null display names are all dropped.
        val attributions = cloudcast.creatorAttributions.edges.mapNotNull { it?.node?.displayName }

        val itemData = mapOf(
            "id" to cloudcast.id,
            "name" to cloudcast.name,
            "picture" to pictures,
            "streamInfo" to streamInfo,
            "owner" to owner,
            "progress" to cloudcast.currentPosition,
            "duration" to cloudcast.audioLength,
            "situation" to (situation as? String),
            "isUpNext" to false,
            "audioQuality" to cloudcast.audioQuality?.rawValue,
            "slug" to cloudcast.slug,
            "audioType" to cloudcast.audioType.rawValue,
            "attributions" to attributions
        )

        // May throw BuilderError, which extractNonEmptyQueue catches.
        return OnDemandItem.Builder.from(itemData).build()
    }
}
