/*
 * Holds one shared descriptor for the GraphQL object type ListenEdge, which declares no
 * interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class ListenEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("ListenEdge").build()
  }
}
