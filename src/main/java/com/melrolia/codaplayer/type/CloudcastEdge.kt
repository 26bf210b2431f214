/*
 * Describes the CloudcastEdge GraphQL object type, declaring it an implementation of
 * CloudcastEdgeInterface.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class CloudcastEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("CloudcastEdge")
        .interfaces(listOf(CloudcastEdgeInterface.type)).build()
  }
}
