/*
 * Holds one shared descriptor for the GraphQL object type PlayerQueueItem, which declares no
 * interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class PlayerQueueItem {
  companion object {
    val type: ObjectType = ObjectType.Builder("PlayerQueueItem").build()
  }
}
