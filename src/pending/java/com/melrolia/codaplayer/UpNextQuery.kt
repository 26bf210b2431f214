package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.UpNextQuery_ResponseAdapter
import com.melrolia.codaplayer.adapter.UpNextQuery_VariablesAdapter
import com.melrolia.codaplayer.selections.UpNextQuerySelections
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum

data class UpNextQuery(
  val seedCloudcastId: String
) : Query<UpNextQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.melrolia.codaplayer.type.Query.type
  )
    .selections(UpNextQuerySelections.__root)
    .build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = UpNextQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = UpNextQuery_ResponseAdapter.Data.obj()

  /**
   * Both viewer and suggestedUpNext may come back null, so callers must handle having no
   * suggestion.
   */
  data class Data(
    val viewer: Viewer?
  ) : Query.Data

  data class Viewer(
    val playerQueue: PlayerQueue
  )

  data class PlayerQueue(
    val suggestedUpNext: SuggestedUpNext?
  )

  data class SuggestedUpNext(
    val branded: Boolean,
    val promoted: Boolean,
    val melroliaAd: Boolean,
    val cloudcast: Cloudcast
  )

  data class Cloudcast(
    val name: String,
    val slug: String,
    val id: String,
    val streamInfo: StreamInfo?,
    val owner: Owner,
    val picture: Picture?,
    val audioLength: Int?,
    val audioQuality: AudioQualityEnum?,
    val audioType: AudioTypeEnum,
    val creatorAttributions: CreatorAttributions
  )

  /**
   * Each stream URL can be null independently.
   */
  data class StreamInfo(
    val dashUrl: String?,
    val hlsUrl: String?,
    val url: String?
  )

  data class Owner(
    val id: String,
    val displayName: String,
    val username: String
  )

  data class Picture(
    val urlRoot: String?
  )

  /**
   * The document asks for creatorAttributions(first: 2), so edges holds at most two entries.
   */
  data class CreatorAttributions(
    val edges: List<Edge>
  )

  data class Edge(
    val node: Node
  )

  data class Node(
    val displayName: String
  )

  companion object {
    /**
     * Identifies OPERATION_DOCUMENT, so it must change whenever that text changes.
     */
    const val OPERATION_ID: String = "9018daa70ba11b38b48cfa3318fa91ba21d47fadd6fe8e2c2ae56e67bfa56bd9"

    const val OPERATION_NAME: String = "UpNext"

    /**
     * The ${'$'} pieces write a literal dollar sign, so Kotlin does not read $seedCloudcastId as a
     * string template. The fields requested here must match the data classes below and
     * UpNextQuerySelections.
     */
    val OPERATION_DOCUMENT: String =
        "query UpNext(${'$'}seedCloudcastId: String!) { viewer { playerQueue { suggestedUpNext(seedCloudcastId: ${'$'}seedCloudcastId) { branded promoted melroliaAd cloudcast { name slug id streamInfo { dashUrl hlsUrl url } owner { id displayName username } picture { urlRoot } audioLength audioQuality audioType creatorAttributions(first: 2) { edges { node { displayName } } } } } } } }"
  }
}
