package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.CloudcastLookupQuery_ResponseAdapter
import com.melrolia.codaplayer.adapter.CloudcastLookupQuery_VariablesAdapter
import com.melrolia.codaplayer.selections.CloudcastLookupQuerySelections
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum

data class CloudcastLookupQuery(
  val relayId: String
) : Query<CloudcastLookupQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CloudcastLookupQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CloudcastLookupQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.melrolia.codaplayer.type.Query.type
  )
  .selections(selections = CloudcastLookupQuerySelections.__root)
  .build()

  data class Data(
    val cloudcast: Cloudcast?
  ) : Query.Data

  data class Cloudcast(
    val id: String,
    val streamInfo: StreamInfo?,
    val picture: Picture?,
    val name: String,
    val slug: String,
    val owner: Owner,
    val audioQuality: AudioQualityEnum?,
    val audioType: AudioTypeEnum,
    val waveformUrl: String?
  )

  data class Owner(
    val displayName: String,
    val username: String
  )

  data class StreamInfo(
    val dashUrl: String?,
    val hlsUrl: String?,
    val hlsDrmUrl: String?,
    val dashDrmUrl: String?,
    val url: String?,
    val hlsDrmContentKeys: List<HlsDrmContentKey>,
    val dashDrmPssh: String?
  )

  data class HlsDrmContentKey(
    val bitrate: Int,
    val uri: String
  )

  data class Picture(
    val urlRoot: String?
  )

  companion object {
    const val OPERATION_ID: String = "068638b5567abcd4fb8dce74bee8b7cc1758f399a6c28ba3a1920ccd742d266f"

    val OPERATION_DOCUMENT: String
      get() = "query CloudcastLookup(\$relayId: ID!) { cloudcast(id: \$relayId) { id streamInfo { dashUrl hlsUrl hlsDrmUrl dashDrmUrl url hlsDrmContentKeys { bitrate uri } dashDrmPssh } picture { urlRoot } name slug owner { displayName username } audioQuality audioType waveformUrl } }"

    const val OPERATION_NAME: String = "CloudcastLookup"
  }
}
