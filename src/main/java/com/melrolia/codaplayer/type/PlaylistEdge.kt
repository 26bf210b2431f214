/*
 * Holds one shared descriptor for the GraphQL object type PlaylistEdge, which declares no
 * interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class PlaylistEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("PlaylistEdge").build()
  }
}
