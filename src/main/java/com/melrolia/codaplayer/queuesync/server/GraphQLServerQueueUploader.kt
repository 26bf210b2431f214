/*
 * Sends a queue-change mutation to the server and reports the outcome through the callback rather
 * than a return value: null on success, otherwise an Error.
 */
package com.melrolia.codaplayer.queuesync.server

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import com.melrolia.codaplayer.ChangePlayerQueueMutation
import javax.inject.Inject

class GraphQLServerQueueUploader @Inject constructor(
    private val apolloClient: ApolloClient
) : PlayerQueueUploader {
    override suspend fun uploadQueue(queueMutation: ChangePlayerQueueMutation, function: (Error?) -> Unit) {
        try {
            // Runs in the caller's coroutine context, with no switch of dispatcher.
            val response = apolloClient.mutation(queueMutation).execute()

            if (!response.hasErrors()) {
                function(null)
            } else {
                // Only the first GraphQL error's message is passed on.
                function(Error(response.errors!![0].message))
            }
        } catch (e: ApolloException) {
            // Passes the exception's cause, which can be null, into the Error.
            function(Error(e.cause))
        }
    }
}
