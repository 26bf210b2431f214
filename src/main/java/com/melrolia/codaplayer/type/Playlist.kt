/*
 * Describes the GraphQL object type Playlist and records that it implements the Node interface.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class Playlist {
  companion object {
    val type: ObjectType = ObjectType.Builder("Playlist")
      .interfaces(listOf(Node.type))
      .build()
  }
}
