/*
 * Defines an Apollo GraphQL query for the viewer's playlists, capped by a count, and the typed
 * result tree it is parsed into. The query object supplies its operation text and name and writes
 * its one variable through the variables adapter. The response adapter builds Data down through
 * Viewer, Me, Playlists, Edge, Node and Picture.
 */
package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.PlaylistsQuery_ResponseAdapter
import com.melrolia.codaplayer.adapter.PlaylistsQuery_VariablesAdapter
import com.melrolia.codaplayer.selections.PlaylistsQuerySelections

data class PlaylistsQuery(
  val first: Int
) : Query<PlaylistsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // The value of first fills the $first variable in the operation text, which is declared as a
    // non-null Int.
    PlaylistsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = PlaylistsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = com.melrolia.codaplayer.type.Query.type)
          .selections(PlaylistsQuerySelections.__root)
          .build()

  data class Data(
    val viewer: Viewer
  ) : Query.Data

  data class Viewer(
    val me: Me?
  )

  data class Me(
    val playlists: Playlists
  )

  data class Playlists(
    val edges: List<Edge?>
  )

  data class Edge(
    val node: Node
  )

  data class Node(
    val id: String,
    val name: String,
    val picture: Picture?
  )

  data class Picture(
    /**
     * The base of the URL path of the object.
     */
    val urlRoot: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "ccb876eff47bfb07d15c001c649a3d7a76a5748e870617cbe99074d144a96ec1"

    val OPERATION_DOCUMENT: String
      get() =
          "query Playlists(${'$'}first: Int!) { viewer { me { playlists(first: ${'$'}first) { edges { node { id name picture { urlRoot } } } } } } }"

    const val OPERATION_NAME: String = "Playlists"
  }
}
