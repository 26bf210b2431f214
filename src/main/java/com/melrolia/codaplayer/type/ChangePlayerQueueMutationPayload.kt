/*
 * Exposes the Apollo ObjectType descriptor for ChangePlayerQueueMutationPayload; the descriptor
 * lists no implemented GraphQL interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Replace the entire player queue
 */
class ChangePlayerQueueMutationPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("ChangePlayerQueueMutationPayload").build()
  }
}
