/*
 * Describes the GraphQL object type Listen and records that it implements the Node interface.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class Listen {
  companion object {
    val type: ObjectType = ObjectType.Builder("Listen")
      .interfaces(listOf(Node.type))
      .build()
  }
}
