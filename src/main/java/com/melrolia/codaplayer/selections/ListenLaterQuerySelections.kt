/*
 * Builds the compiled selection tree for the viewer's listen-later list: viewer,
 * listenLaters(first), edges, node. Node fields come from the shared CloudcastListItemSelections
 * fragment. Unlike favorites and history, the connection hangs directly off viewer, with no me
 * level. The lists are declared leaf-first, and only __root is public.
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
import com.melrolia.codaplayer.type.CloudcastEdge
import com.melrolia.codaplayer.type.CloudcastWithTotalsConnection
import com.melrolia.codaplayer.type.GraphQLString
import com.melrolia.codaplayer.type.Viewer

/**
 * Selection sets for GraphQL definitions.
 *
 * @see com.melrolia.codaplayer.fragment.selections.CloudcastListItemSelections
 */
public object ListenLaterQuerySelections {
  /**
   * __typename, plus a fragment limited to Cloudcast that reuses the shared list-item fields.
   */
  private val __node: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "Cloudcast",
          possibleTypes = listOf("Cloudcast")
      ).selections(CloudcastListItemSelections.__root)
          .build()
  )

  /**
   * Each edge's node is a non-null Cloudcast.
   */
  private val __edges: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "node",
          type = Cloudcast.type.notNull()
      ).selections(__node)
          .build()
  )

  /**
   * edges is a required list whose CloudcastEdge entries may be null.
   */
  private val __listenLaters: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "edges",
          type = CloudcastEdge.type.list().notNull()
      ).selections(__edges)
          .build()
  )

  /**
   * listenLaters is nullable, unlike favorites and listeningHistory, and takes first from the
   * operation variable of that name.
   */
  private val __viewer: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "listenLaters",
          type = CloudcastWithTotalsConnection.type
      ).arguments(listOf(
          CompiledArgument.Builder(
              name = "first",
              value = CompiledVariable("first")
          ).build()
      )).selections(__listenLaters)
          .build()
  )

  /**
   * Root of the tree: the non-null viewer field.
   */
  public val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "viewer",
          type = Viewer.type.notNull()
      ).selections(__viewer)
          .build()
  )
}
