/*
 * Describes the CreatorAttributionConnection GraphQL object type, declaring it an implementation
 * of both ConnectionTotalCountInterface and UserConnectionInterface.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class CreatorAttributionConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreatorAttributionConnection")
        .interfaces(listOf(
          ConnectionTotalCountInterface.type,
          UserConnectionInterface.type
        )).build()
  }
}
