/*
 * Describes the GraphQL "Favorites" operation for the Apollo runtime: the query text, its one Int
 * variable, and typed result classes that mirror the selection set. The runtime sends document()
 * or id(), writes first through serializeVariables, and turns the JSON response into Data through
 * adapter(). rootField supplies the compiled selections for the root "data" field.
 */
package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.FavoritesQuery_ResponseAdapter
import com.melrolia.codaplayer.adapter.FavoritesQuery_VariablesAdapter
import com.melrolia.codaplayer.fragment.CloudcastListItem
import com.melrolia.codaplayer.selections.FavoritesQuerySelections

/**
 * Favorites
 */
data class FavoritesQuery(
  val first: Int
) : Query<FavoritesQuery.Data> {
  /**
   * Returns the fixed OPERATION_ID constant, which is not derived from the document text, so
   * editing OPERATION_DOCUMENT leaves it unchanged.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = FavoritesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = FavoritesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.melrolia.codaplayer.type.Query.type
  )
      .selections(FavoritesQuerySelections.__root)
      .build()


  companion object {
    const val OPERATION_ID: String =
        "9eb48da82a00dbab5b0c142440a60957f8c9ac3c4957071b08e9e1842dc6b55d"

    // The query text carries the CloudcastListItem fragment definition after the operation, so
    // both reach the server in one string; first is declared Int!, so it is required.
    val OPERATION_DOCUMENT: String
      get() = "query Favorites(\$first: Int!) { viewer { me { favorites(first: \$first) { edges { node { __typename ...CloudcastListItem } } } } } }  fragment CloudcastListItem on Cloudcast { id name slug picture { urlRoot } owner { displayName username isSubscribedTo isViewer } streamInfo { hlsUrl dashUrl url hlsDrmUrl dashDrmUrl hlsDrmContentKeys { bitrate uri } dashDrmPssh } currentPosition audioLength isPlayable isExclusive isExclusivePreviewOnly audioQuality audioType waveformUrl }"

    const val OPERATION_NAME: String = "Favorites"
  }

  data class Data(
    val viewer: Viewer
  ) : Query.Data

  data class Viewer(
    val me: Me?
  )

  data class Me(
    val favorites: Favorites
  )

  /**
   * Edges may hold null entries, and Viewer.me may be null, so readers must check both before
   * reaching a node.
   */
  data class Favorites(
    val edges: List<Edge?>
  )

  data class Edge(
    val node: Node
  )

  data class Node(
    val __typename: String,
    val cloudcastListItem: CloudcastListItem
  )
}
