/*
 * Describes the field tree of a query that lists the playlists of viewer.me, reading the id, name
 * and picture root URL of each. Data flows through viewer, me, playlists, edges and node. Each
 * level is a private list embedded through selections() and declared before its parent, because
 * object properties initialize top to bottom. __root is the public entry.
 */
package com.melrolia.codaplayer.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.melrolia.codaplayer.type.GraphQLID
import com.melrolia.codaplayer.type.GraphQLString
import com.melrolia.codaplayer.type.Picture
import com.melrolia.codaplayer.type.Playlist
import com.melrolia.codaplayer.type.PlaylistConnection
import com.melrolia.codaplayer.type.PlaylistEdge
import com.melrolia.codaplayer.type.User
import com.melrolia.codaplayer.type.Viewer

public object PlaylistsQuerySelections {
  /**
   * picture and its urlRoot are both nullable, so a playlist may lack an image at either level.
   */
  private val __picture = listOf(
    CompiledField.Builder(
      name = "urlRoot",
      type = GraphQLString.type
    )
        .build()
  )

  private val __node = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
        .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
        .build(),
    CompiledField.Builder(
      name = "picture",
      type = Picture.type
    )
        .selections(__picture)
        .build()
  )

  private val __edges = listOf(
    CompiledField.Builder(
      name = "node",
      type = Playlist.type.notNull()
    )
        .selections(__node)
        .build()
  )

  /**
   * The edges list is non-null, but notNull() follows list(), so individual edges may be null and
   * readers must skip them.
   */
  private val __playlists = listOf(
    CompiledField.Builder(
      name = "edges",
      type = PlaylistEdge.type.list().notNull()
    )
        .selections(__edges)
        .build()
  )

  private val __me = listOf(
    CompiledField.Builder(
      name = "playlists",
      type = PlaylistConnection.type.notNull()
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
        .selections(__playlists)
        .build()
  )

  /**
   * me is nullable, so the whole playlists branch can be absent even though viewer itself is
   * non-null. Inside it, playlists takes its argument from the first variable.
   */
  private val __viewer = listOf(
    CompiledField.Builder(
      name = "me",
      type = User.type
    )
        .selections(__me)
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
