/*
 * Builds the compiled selection tree for the viewer's favorites: viewer, me, favorites(first),
 * edges, node. Each node's fields are taken from the shared CloudcastListItemSelections fragment.
 * The lists are declared leaf-first so each one exists before its parent embeds it, and only
 * __root is public.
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
import com.melrolia.codaplayer.type.FavoritesConnection
import com.melrolia.codaplayer.type.GraphQLString
import com.melrolia.codaplayer.type.User
import com.melrolia.codaplayer.type.Viewer

/**
 * Selection sets for GraphQL definitions.
 *
 * @see com.melrolia.codaplayer.fragment.selections.CloudcastListItemSelections
 */
public object FavoritesQuerySelections {
  /**
   * Node selection. __typename is requested alongside a fragment whose typeCondition and
   * possibleTypes are both Cloudcast, so the fragment's fields apply when the returned typename is
   * Cloudcast. Editing CloudcastListItemSelections.__root changes this query and also the history
   * and listen-later ones.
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
   * edges is [CloudcastEdge]!: the list itself is required, but any entry in it may be null.
   */
  private val __favorites: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "edges",
          type = CloudcastEdge.type.list().notNull()
      ).selections(__edges)
          .build()
  )

  /**
   * favorites is non-null and receives the operation variable first as its first argument.
   */
  private val __me: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "favorites",
          type = FavoritesConnection.type.notNull()
      ).arguments(listOf(
          CompiledArgument.Builder(
              name = "first",
              value = CompiledVariable("first")
          ).build()
      )).selections(__favorites)
          .build()
  )

  /**
   * me is nullable, so a viewer without a user yields null here instead of a favorites list.
   */
  private val __viewer: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "me",
          type = User.type
      ).selections(__me)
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
