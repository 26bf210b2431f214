/*
 * Describes the field tree of a search query. viewer.search.searchQuery takes a term, and its
 * cloudcasts connection returns edges whose nodes carry the shared Cloudcast list-item fields.
 * Each level is a private list handed to its parent's selections() and declared above that parent,
 * because object properties initialize top to bottom. __root is the public entry, and the two
 * variables term and first feed the arguments.
 */
package com.melrolia.codaplayer.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.melrolia.codaplayer.fragment.selections.CloudcastListItemSelections
import com.melrolia.codaplayer.type.Cloudcast
import com.melrolia.codaplayer.type.CloudcastConnection
import com.melrolia.codaplayer.type.CloudcastEdge
import com.melrolia.codaplayer.type.GraphQLString
import com.melrolia.codaplayer.type.Search
import com.melrolia.codaplayer.type.SearchQuery
import com.melrolia.codaplayer.type.Viewer

public object SearchQuerySelections {
  /**
   * __typename sits beside the fragment so each node can be matched against possibleTypes before
   * the list-item fields are applied.
   */
  private val __node = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
        .build(),
    CompiledFragment.Builder(
      typeCondition = "Cloudcast",
      possibleTypes = listOf("Cloudcast")
    )
        .selections(CloudcastListItemSelections.__root)
        .build()
  )

  private val __edges = listOf(
    CompiledField.Builder(
      name = "node",
      type = Cloudcast.type.notNull()
    )
        .selections(__node)
        .build()
  )

  /**
   * The edges field is a non-null list whose entries may be null, because notNull() wraps only the
   * list.
   */
  private val __cloudcasts = listOf(
    CompiledField.Builder(
      name = "edges",
      type = CloudcastEdge.type.list().notNull()
    )
        .selections(__edges)
        .build()
  )

  /**
   * cloudcasts takes first from the operation variable of that name, so the count is supplied per
   * request rather than fixed here.
   */
  private val __searchQuery = listOf(
    CompiledField.Builder(
      name = "cloudcasts",
      type = CloudcastConnection.type.notNull()
    )
        .arguments(
          listOf(
            CompiledArgument.Builder(
              name = "first",
              value = CompiledVariable("first")
            )
                .build()
          )
        )
        .selections(__cloudcasts)
        .build()
  )

  /**
   * search requests its own __typename as well as searchQuery. The term argument is bound to the
   * term variable, so the search text comes from each request's variables.
   */
  private val __search = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
        .build(),
    CompiledField.Builder(
      name = "searchQuery",
      type = SearchQuery.type.notNull()
    )
        .arguments(
          listOf(
            CompiledArgument.Builder(
              name = "term",
              value = CompiledVariable("term")
            )
                .build()
          )
        )
        .selections(__searchQuery)
        .build()
  )

  private val __viewer = listOf(
    CompiledField.Builder(
      name = "search",
      type = Search.type.notNull()
    )
        .selections(__search)
        .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewer",
      type = Viewer.type.notNull()
    )
        .selections(__viewer)
        .build()
  )
}
