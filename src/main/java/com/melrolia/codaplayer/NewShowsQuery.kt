/*
 * Describes a GraphQL query that asks for the viewer's upload notifications, capped at first
 * items, and maps the reply into Kotlin types. It fits the Apollo Query contract in the same way
 * as the listen-later query. It differs only in the server field, uploadNotifications, its own
 * adapters and selections, and its operation constants. Each result node carries the
 * CloudcastListItem fragment, so callers can treat both lists' items alike.
 */
package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.NewShowsQuery_ResponseAdapter
import com.melrolia.codaplayer.adapter.NewShowsQuery_VariablesAdapter
import com.melrolia.codaplayer.fragment.CloudcastListItem
import com.melrolia.codaplayer.selections.NewShowsQuerySelections

/**
 * first becomes the non-null $first argument passed to uploadNotifications.
 */
data class NewShowsQuery(
  val first: Int
) : Query<NewShowsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Variables are written by the generated adapter and not here, so a new constructor field also
   * needs that adapter updated.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    NewShowsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = NewShowsQuery_ResponseAdapter.Data.obj()

  /**
   * The selections object must match OPERATION_DOCUMENT, or cached and parsed fields drift apart.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.melrolia.codaplayer.type.Query.type
  ).selections(NewShowsQuerySelections.__root)
  .build()

  /**
   * viewer is nullable, so callers must handle a reply with no viewer before reaching the edges.
   */
  data class Data(
    val viewer: Viewer?
  ) : Query.Data

  data class Viewer(
    val uploadNotifications: UploadNotifications?
  )

  /**
   * The edges list is non-null but its items are nullable, so each entry needs a null check.
   */
  data class UploadNotifications(
    val edges: List<Edge?>
  )

  data class Edge(
    val node: Node
  )

  data class Node(
    val __typename: String,
    val cloudcastListItem: CloudcastListItem
  )

  companion object {
    const val OPERATION_ID: String = "37f90973d71ed7bbf56a74756beec1040af881f9231f42712ed280bcabf608f5"
    /**
     * A getter builds the document text on every access rather than holding it in a const, and it
     * declares the fragment after the query.
     */
    val OPERATION_DOCUMENT: String
      get() = "query NewShows(${'$'}first: Int!) { viewer { uploadNotifications(first: ${'$'}first) { edges { node { __typename ...CloudcastListItem } } } } }  fragment CloudcastListItem on Cloudcast { id name slug picture { urlRoot } owner { displayName username isSubscribedTo isViewer } streamInfo { hlsUrl dashUrl url hlsDrmUrl dashDrmUrl hlsDrmContentKeys { bitrate uri } dashDrmPssh } currentPosition audioLength isPlayable isExclusive isExclusivePreviewOnly audioQuality audioType waveformUrl }"

    const val OPERATION_NAME: String = "NewShows"
  }
}
