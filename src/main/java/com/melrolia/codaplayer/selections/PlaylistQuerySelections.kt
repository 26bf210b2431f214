/*
 * Describes the field tree of a query that fetches one playlist by id and, through its items
 * connection, the Cloudcast on each item with the shared list-item fields. The path runs playlist,
 * items, edges, node, cloudcast. Each step is a private list passed to its parent's selections()
 * and declared above that parent, because object properties initialize top to bottom. __root is
 * the public entry.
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
import com.melrolia.codaplayer.type.Playlist
import com.melrolia.codaplayer.type.PlaylistItem
import com.melrolia.codaplayer.type.PlaylistItemConnection
import com.melrolia.codaplayer.type.PlaylistItemEdge

public object PlaylistQuerySelections {
  /**
   * __typename is fetched alongside the fragment so a cloudcast object can be matched to the
   * Cloudcast type condition before the list-item fields apply.
   */
  private val __cloudcast = listOf(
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

  private val __node = listOf(
    CompiledField.Builder(
      name = "cloudcast",
      type = Cloudcast.type.notNull()
    )
        .selections(__cloudcast)
        .build()
  )

  private val __edges = listOf(
    CompiledField.Builder(
      name = "node",
      type = PlaylistItem.type.notNull()
    )
        .selections(__node)
        .build()
  )

  /**
   * notNull() is applied both to the edge type and to the list, so neither the list nor any edge
   * in it may be null. PlaylistsQuerySelections differs here, since its edges list can hold null
   * entries.
   */
  private val __items = listOf(
    CompiledField.Builder(
      name = "edges",
      type = PlaylistItemEdge.type.notNull().list().notNull()
    )
        .selections(__edges)
        .build()
  )

  private val __playlist = listOf(
    CompiledField.Builder(
      name = "items",
      type = PlaylistItemConnection.type.notNull()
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
        .selections(__items)
        .build()
  )

  /**
   * playlist is nullable, so an id with no match may give null. Its id argument reads the
   * playlistId variable while items reads first, so a request must supply both names.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "playlist",
      type = Playlist.type
    )
        .arguments(
          listOf(
            CompiledArgument.Builder(
              name = "id",
              value = CompiledVariable("playlistId")
            )
                .build()
          )
        )
        .selections(__playlist)
        .build()
  )
}
