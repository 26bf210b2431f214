/*
 * Describes the CreatorAttributionEdge GraphQL object type, declaring it an implementation of
 * UserEdgeInterface.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class CreatorAttributionEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreatorAttributionEdge")
        .interfaces(listOf(UserEdgeInterface.type)).build()
  }
}
