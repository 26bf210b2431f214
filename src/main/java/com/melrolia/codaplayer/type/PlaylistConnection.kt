/*
 * Describes the GraphQL object type PlaylistConnection and records that it implements the
 * interface held in ConnectionTotalCountInterface.type.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class PlaylistConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("PlaylistConnection")
      .interfaces(listOf(ConnectionTotalCountInterface.type))
      .build()
  }
}
