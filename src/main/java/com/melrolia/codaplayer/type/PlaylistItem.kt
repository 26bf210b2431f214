/*
 * Describes the GraphQL object type PlaylistItem and records that it implements the Node
 * interface.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class PlaylistItem {
  companion object {
    val type: ObjectType = ObjectType.Builder("PlaylistItem")
      .interfaces(listOf(Node.type))
      .build()
  }
}
