/*
 * Describes the CloudcastConnection GraphQL object type, declaring it an implementation of
 * CloudcastConnectionInterface.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class CloudcastConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("CloudcastConnection")
        .interfaces(listOf(CloudcastConnectionInterface.type)).build()
  }
}
