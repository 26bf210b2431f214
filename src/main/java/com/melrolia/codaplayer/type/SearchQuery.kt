/*
 * Holds one shared descriptor for the GraphQL object type SearchQuery, which declares no
 * interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class SearchQuery {
  companion object {
    val type: ObjectType = ObjectType.Builder("SearchQuery").build()
  }
}
