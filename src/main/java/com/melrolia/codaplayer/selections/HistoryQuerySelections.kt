/*
 * Builds the compiled selection tree for the viewer's listening history: viewer, me,
 * listeningHistory(first), edges, a Listen node, and then the cloudcast that was heard. The
 * cloudcast's fields come from the shared CloudcastListItemSelections fragment. They sit one level
 * deeper than in the favorites and listen-later queries, because each edge here wraps a Listen.
 * The lists are declared leaf-first so each one is ready before its parent embeds it, and only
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
import com.melrolia.codaplayer.type.GraphQLString
import com.melrolia.codaplayer.type.Listen
import com.melrolia.codaplayer.type.ListenConnection
import com.melrolia.codaplayer.type.ListenEdge
import com.melrolia.codaplayer.type.User
import com.melrolia.codaplayer.type.Viewer

/**
 * Selection sets for GraphQL definitions.
 *
 * @see com.melrolia.codaplayer.fragment.selections.CloudcastListItemSelections
 */
public object HistoryQuerySelections {
  /**
   * Fields of the cloudcast that was heard: __typename, plus a fragment limited to Cloudcast, so
   * the shared list-item fields apply when the typename is Cloudcast.
   */
  private val __cloudcast: List<CompiledSelection> = listOf(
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
   * A Listen node selects only its non-null cloudcast.
   */
  private val __node: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "cloudcast",
          type = Cloudcast.type.notNull()
      ).selections(__cloudcast)
          .build()
  )

  /**
   * Each edge's node is a non-null Listen, not a Cloudcast as in the other list queries.
   */
  private val __edges: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "node",
          type = Listen.type.notNull()
      ).selections(__node)
          .build()
  )

  /**
   * edges is a required list whose entries may be null.
   */
  private val __listeningHistory: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "edges",
          type = ListenEdge.type.list().notNull()
      ).selections(__edges)
          .build()
  )

  /**
   * listeningHistory is non-null and takes its first argument from the operation variable first.
   */
  private val __me: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "listeningHistory",
          type = ListenConnection.type.notNull()
      ).arguments(listOf(
          CompiledArgument.Builder(
              name = "first",
              value = CompiledVariable("first")
          ).build()
      )).selections(__listeningHistory)
          .build()
  )

  /**
   * me may be null, and a null here ends the tree above the history.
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
