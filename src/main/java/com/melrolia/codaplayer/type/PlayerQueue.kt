/*
 * Holds one shared descriptor for the GraphQL object type PlayerQueue, which declares no
 * interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class PlayerQueue {
  companion object {
    val type: ObjectType = ObjectType.Builder("PlayerQueue").build()
  }
}
