/*
 * Holds one shared descriptor for the GraphQL object type PlaylistItemEdge, which declares no
 * interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class PlaylistItemEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("PlaylistItemEdge").build()
  }
}
