/*
 * Defines a GraphQL query that asks the server for a suggested next cloudcast, given the id of a
 * seed cloudcast. Apollo serializes the one variable, seedCloudcastId, through the variables
 * adapter and sends it with the document text. The JSON reply is parsed by the response adapter
 * into the nested data classes below, which mirror the selection set field by field.
 */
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
  /**
   * Returns the fixed operation id, which is sent alongside or instead of the document text.
   */
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Builds the compiled field tree from the generated selections, rooted at the schema's Query
   * type, for Apollo to walk when reading or writing the normalized cache.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.melrolia.codaplayer.type.Query.type
  )
    .selections(UpNextQuerySelections.__root)
    .build()

  /**
   * Writes seedCloudcastId, which the document declares as String!, so it is always sent and never
   * null.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = UpNextQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the field-by-field Data adapter so that it reads a whole JSON object.
   */
  override fun adapter(): Adapter<Data> = UpNextQuery_ResponseAdapter.Data.obj()

  /**
   * suggestedUpNext may come back null, so callers must handle having no suggestion.
   */
  data class Data(
    val viewer: Viewer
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
    val upNextSource: String?,
    val upNextSourceExperiment: String?,
    val upNextSourceVersion: String,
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
    val waveformUrl: String?,
    val creatorAttributions: CreatorAttributions
  )

  /**
   * Every stream URL is nullable, so a player must check which formats are present;
   * hlsDrmContentKeys is non-null but may be empty.
   */
  data class StreamInfo(
    val dashUrl: String?,
    val hlsUrl: String?,
    val hlsDrmUrl: String?,
    val url: String?,
    val dashDrmUrl: String?,
    val hlsDrmContentKeys: List<HlsDrmContentKey>,
    val dashDrmPssh: String?
  )

  data class HlsDrmContentKey(
    val bitrate: Int,
    val uri: String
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
   * The query requests creatorAttributions(first: 2), so edges holds at most two entries, and each
   * entry may be null.
   */
  data class CreatorAttributions(
    val edges: List<Edge?>
  )

  data class Edge(
    val node: Node
  )

  data class Node(
    val displayName: String
  )

  companion object {
    const val OPERATION_ID: String = "2e66214a466b4030d3ed00fdfcea82294dfa9fb3bc92ff1f4661bedad88e83e6"

    const val OPERATION_NAME: String = "UpNext"

    /**
     * Field names and nullability here must match the data classes, selections and adapters, so a
     * change to one needs the same change in all of them.
     */
    val OPERATION_DOCUMENT: String =
        "query UpNext(${'$'}seedCloudcastId: String!) { viewer { playerQueue { suggestedUpNext(seedCloudcastId: ${'$'}seedCloudcastId) { branded promoted melroliaAd upNextSource upNextSourceExperiment upNextSourceVersion cloudcast { name slug id streamInfo { dashUrl hlsUrl hlsDrmUrl url dashDrmUrl hlsDrmContentKeys { bitrate uri } dashDrmPssh } owner { id displayName username } picture { urlRoot } audioLength audioQuality audioType waveformUrl creatorAttributions(first: 2) { edges { node { displayName } } } } } } } }"
  }
}
