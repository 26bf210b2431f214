/*
 * Apollo GraphQL query that fetches up to first cloudcast items of one playlist and exposes the
 * reply as nested data classes. The Apollo runtime writes playlistId and first through the
 * variables adapter, sends the document under its name and id, and parses the reply into Data with
 * the response adapter. rootField binds parsing to PlaylistQuerySelections, so the document text,
 * selections and adapters must all describe the same fields.
 */
package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.PlaylistQuery_ResponseAdapter
import com.melrolia.codaplayer.adapter.PlaylistQuery_VariablesAdapter
import com.melrolia.codaplayer.fragment.CloudcastListItem
import com.melrolia.codaplayer.selections.PlaylistQuerySelections

data class PlaylistQuery(
		val playlistId: String,
		val first: Int
) : com.apollographql.apollo3.api.Query<PlaylistQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      = PlaylistQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = PlaylistQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.melrolia.codaplayer.type.Query.type
  ).selections(PlaylistQuerySelections.__root).build()

  /**
   * Only playlist may be null when the reply has no playlist; every deeper level is declared
   * non-null.
   */
  data class Data(
      val playlist: Playlist?
  ) : com.apollographql.apollo3.api.Query.Data

  data class Playlist(
      val items: Items
  )

  data class Items(
      val edges: List<Edge>
  )

  data class Edge(
      val node: Node
  )

  data class Node(
      val cloudcast: Cloudcast
  )

  /**
   * The CloudcastListItem fragment's fields stay grouped in cloudcastListItem instead of being
   * flattened into this class.
   */
  data class Cloudcast(
      val __typename: String,
      val cloudcastListItem: CloudcastListItem
  )

  companion object {
    const val OPERATION_ID: String = "6210dba88d3dbced9fbbfc818f15ab674607de48e6a95ca75bce3675e1a1eee6"

    /**
     * The fragment definition is appended after the operation, so the server gets every fragment
     * the query spreads, and each $ is escaped so Kotlin does not read the variables as string
     * templates.
     */
    val OPERATION_DOCUMENT: String =
        "query Playlist(\$playlistId: ID!, \$first: Int!) { playlist(id: \$playlistId) { items(first: \$first) { edges { node { cloudcast { __typename ...CloudcastListItem } } } } } }  fragment CloudcastListItem on Cloudcast { id name slug picture { urlRoot } owner { displayName username isSubscribedTo isViewer } streamInfo { hlsUrl dashUrl url hlsDrmUrl dashDrmUrl hlsDrmContentKeys { bitrate uri } dashDrmPssh } currentPosition audioLength isPlayable isExclusive isExclusivePreviewOnly audioQuality audioType waveformUrl }"

    const val OPERATION_NAME: String = "Playlist"
  }
}
