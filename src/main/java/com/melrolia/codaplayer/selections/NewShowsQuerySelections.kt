/*
 * Describes the field tree of a query that reads the viewer's upload notifications as a
 * connection, and the shared Cloudcast list-item fields for each edge's node. Each private list is
 * one level of nesting, attached to its parent through selections(), and __root is the only public
 * entry. Lists are declared leaf-first because object properties initialize top to bottom, so a
 * parent must come after the list it embeds.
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
import com.melrolia.codaplayer.type.UploadNotificationConnection
import com.melrolia.codaplayer.type.UploadNotificationEdge
import com.melrolia.codaplayer.type.Viewer

public object NewShowsQuerySelections {
  /**
   * __typename is requested beside the fragment so a response object can be matched against
   * possibleTypes before the Cloudcast list-item fields are applied to it.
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
   * The edges list itself is non-null, but its entries may be null, because notNull() wraps the
   * list and not the edge type.
   */
  private val __uploadNotifications = listOf(
    CompiledField.Builder(
      name = "edges",
      type = UploadNotificationEdge.type.list().notNull()
    )
        .selections(__edges)
        .build()
  )

  /**
   * uploadNotifications is nullable and takes its first argument from the operation variable of
   * that name rather than from a fixed value.
   */
  private val __viewer = listOf(
    CompiledField.Builder(
      name = "uploadNotifications",
      type = UploadNotificationConnection.type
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
        .selections(__uploadNotifications)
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
