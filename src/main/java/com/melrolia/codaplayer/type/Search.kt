/*
 * Holds one shared descriptor for the GraphQL object type Search, which declares no interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class Search {
  companion object {
    val type: ObjectType = ObjectType.Builder("Search").build()
  }
}
