/*
 * Describes the GraphQL "History" operation for the Apollo runtime: the query text, its one Int
 * variable, and typed result classes that mirror the selection set. The runtime sends document()
 * or id(), writes first through serializeVariables, and turns the JSON response into Data through
 * adapter(). The result path runs viewer, me, listeningHistory, edges, node, cloudcast, which ends
 * in the CloudcastListItem fragment.
 */
package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.HistoryQuery_ResponseAdapter
import com.melrolia.codaplayer.adapter.HistoryQuery_VariablesAdapter
import com.melrolia.codaplayer.fragment.CloudcastListItem
import com.melrolia.codaplayer.selections.HistoryQuerySelections

/**
 * History
 */
data class HistoryQuery(
  val first: Int
) : Query<HistoryQuery.Data> {
  /**
   * Returns the fixed OPERATION_ID constant, which is not derived from the document text, so
   * editing OPERATION_DOCUMENT leaves it unchanged.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = HistoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = HistoryQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.melrolia.codaplayer.type.Query.type
  )
      .selections(HistoryQuerySelections.__root)
      .build()


  companion object {
    const val OPERATION_ID: String =
        "305de1f6448ca8339891df7e696a54c9a563ef54ee3a08c5bb1629f9f3ca426b"

    // Unlike Favorites, each node wraps the fragment in a cloudcast field, which adds one more
    // nested class to the result.
    val OPERATION_DOCUMENT: String
      get() = "query History(\$first: Int!) { viewer { me { listeningHistory(first: \$first) { edges { node { cloudcast { __typename ...CloudcastListItem } } } } } } }  fragment CloudcastListItem on Cloudcast { id name slug picture { urlRoot } owner { displayName username isSubscribedTo isViewer } streamInfo { hlsUrl dashUrl url hlsDrmUrl dashDrmUrl hlsDrmContentKeys { bitrate uri } dashDrmPssh } currentPosition audioLength isPlayable isExclusive isExclusivePreviewOnly audioQuality audioType waveformUrl }"

    const val OPERATION_NAME: String = "History"
  }

  data class Data(
    val viewer: Viewer
  ) : Query.Data

  data class Viewer(
    val me: Me?
  )

  data class Me(
    val listeningHistory: ListeningHistory
  )

  /**
   * Edges may hold null entries, and Viewer.me may be null, so readers must check both before
   * reaching a cloudcast.
   */
  data class ListeningHistory(
    val edges: List<Edge?>
  )

  data class Edge(
    val node: Node
  )

  data class Node(
    val cloudcast: Cloudcast
  )

  data class Cloudcast(
    val __typename: String,
    val cloudcastListItem: CloudcastListItem
  )
}
