/*
 * Holds one shared descriptor for the root GraphQL object type named Query.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class Query {
  companion object {
    val type: ObjectType = ObjectType.Builder("Query").build()
  }
}
