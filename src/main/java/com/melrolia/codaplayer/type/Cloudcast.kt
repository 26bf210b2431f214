/*
 * Describes the Cloudcast GraphQL object type as implementing the Node interface.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class Cloudcast {
  companion object {
    val type: ObjectType = ObjectType.Builder("Cloudcast").interfaces(listOf(Node.type)).build()
  }
}
