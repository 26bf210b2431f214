/*
 * Describes a GraphQL query that asks the server for the viewer's listen-later list, capped at a
 * caller-chosen size, and turns the JSON reply into Kotlin objects. It plugs into the Apollo
 * runtime through the Query interface. Apollo writes the variables through the generated variables
 * adapter and parses the reply through the response adapter. The parsed result runs Data → Viewer
 * → ListenLaters → Edge → Node, and each Node holds the shared CloudcastListItem fragment.
 */
package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.ListenLaterQuery_ResponseAdapter
import com.melrolia.codaplayer.adapter.ListenLaterQuery_VariablesAdapter
import com.melrolia.codaplayer.fragment.CloudcastListItem
import com.melrolia.codaplayer.selections.ListenLaterQuerySelections

/**
 * The first value is sent as the non-null $first Int variable of listenLaters.
 */
data class ListenLaterQuery(
  val first: Int
) : Query<ListenLaterQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Hands the whole query object to the variables adapter, which writes first under the name the
   * document declares.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ListenLaterQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the data adapter so it reads the reply's data JSON object.
   */
  override fun adapter(): Adapter<Data> = ListenLaterQuery_ResponseAdapter.Data.obj()

  /**
   * Pairs the root Query type with the generated selections, so Apollo can walk the reply field by
   * field.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.melrolia.codaplayer.type.Query.type
  ).selections(ListenLaterQuerySelections.__root)
  .build()

  data class Data(
    val viewer: Viewer?
  ) : Query.Data

  data class Viewer(
    val listenLaters: ListenLaters?
  )

  /**
   * Entries of edges may be null, but a present Edge always has a non-null node.
   */
  data class ListenLaters(
    val edges: List<Edge?>
  )

  data class Edge(
    val node: Node
  )

  /**
   * __typename is kept beside the fragment data because the document selects it next to
   * ...CloudcastListItem.
   */
  data class Node(
    val __typename: String,
    val cloudcastListItem: CloudcastListItem
  )

  companion object {
    const val OPERATION_ID: String = "111bbbb3817a1b85c441b727aca98391b19d4f6b41c237f1077d6b4a26866a4e"
    /**
     * ${'$'} puts a literal dollar sign into the text so Kotlin does not treat $first as string
     * interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ListenLater(${'$'}first: Int!) { viewer { listenLaters(first: ${'$'}first) { edges { node { __typename ...CloudcastListItem } } } } }  fragment CloudcastListItem on Cloudcast { id name slug picture { urlRoot } owner { displayName username isSubscribedTo isViewer } streamInfo { hlsUrl dashUrl url hlsDrmUrl dashDrmUrl hlsDrmContentKeys { bitrate uri } dashDrmPssh } currentPosition audioLength isPlayable isExclusive isExclusivePreviewOnly audioQuality audioType waveformUrl }"

    const val OPERATION_NAME: String = "ListenLater"
  }
}
