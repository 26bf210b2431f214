/*
 * Describes one GraphQL mutation that sends a ChangePlayerQueueMutationInput and models the player
 * queue the server returns. To run it, Apollo writes the input with serializeVariables and sends
 * it with the operation text from document() or the id from id(). It then parses the reply through
 * adapter() into the nested Data classes, following the selection tree in rootField().
 */
package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.ChangePlayerQueueMutation_ResponseAdapter
import com.melrolia.codaplayer.adapter.ChangePlayerQueueMutation_VariablesAdapter
import com.melrolia.codaplayer.selections.ChangePlayerQueueMutationSelections
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.ChangePlayerQueueMutationInput
import com.melrolia.codaplayer.type.DownloadRestrictedReasonEnum

data class ChangePlayerQueueMutation(
  val input: ChangePlayerQueueMutationInput,
) : Mutation<ChangePlayerQueueMutation.Data> {

  /**
   * Every level above PlayerQueue is nullable, so a caller must null-check changePlayerQueue and
   * viewer before it reaches the queue.
   */
  data class Data(
    val changePlayerQueue: ChangePlayerQueue?,
  ) : Mutation.Data
  data class ChangePlayerQueue(
    val viewer: Viewer?,
  )
  data class Viewer(
    val playerQueue: PlayerQueue,
  )
  /**
   * Both queue and each entry in it may be null, and lastModified is typed Any? because the
   * field's type is not modelled here.
   */
  data class PlayerQueue(
    val currentIndex: Int?,
    val lastModified: Any?,
    val queue: List<Queue?>?,
  )
  data class Queue(
    val cloudcast: Cloudcast,
    val situation: Any?,
  )
  data class Cloudcast(
    val id: String,
    val name: String,
    val slug: String,
    val currentPosition: Int,
    val audioLength: Int?,
    val streamInfo: StreamInfo?,
    val owner: Owner,
    val picture: Picture?,
    val download: Boolean,
    val downloadRestrictedReason: DownloadRestrictedReasonEnum?,
    val isDownloadable: Boolean?,
    val audioQuality: AudioQualityEnum?,
    val audioType: AudioTypeEnum,
    val waveformUrl: String?,
  )
  /**
   * All URL fields are nullable, but hlsDrmContentKeys is a non-null list, so the response adapter
   * expects it in every response.
   */
  data class StreamInfo(
    val hash: String?,
    val hlsUrl: String?,
    val hlsDrmUrl: String?,
    val dashUrl: String?,
    val dashDrmUrl: String?,
    val url: String?,
    val uuid: String,
    val hlsDrmContentKeys: List<HlsDrmContentKey>,
    val dashDrmPssh: String?,
  )
  data class HlsDrmContentKey(
    val bitrate: Int,
    val uri: String,
  )
  data class Owner(
    val id: String,
    val displayName: String,
  )
  data class Picture(
    val urlRoot: String?,
  )

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The root field is typed as the schema's Mutation type, and its selections must stay in step
   * with the data classes and OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = 
    CompiledField.Builder("data", com.melrolia.codaplayer.type.Mutation.type)
      .selections(ChangePlayerQueueMutationSelections.__root)
      .build()

  override fun adapter(): Adapter<Data> = ChangePlayerQueueMutation_ResponseAdapter.Data.obj()

  /**
   * Only the input property is written, through the variables adapter, under the $input name that
   * OPERATION_DOCUMENT declares.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      ChangePlayerQueueMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  companion object {
    const val OPERATION_ID: String = "e9d9b7bc715f2fee439a6e3b5b47ed52231fb32c38524fbaa22f8970e9eb987a"

    val OPERATION_DOCUMENT: String
      get() = "mutation ChangePlayerQueue(${'$'}input: ChangePlayerQueueMutationInput!) { changePlayerQueue(input: ${'$'}input) { viewer { playerQueue { currentIndex lastModified queue { cloudcast { id name slug currentPosition audioLength streamInfo { hash hlsUrl hlsDrmUrl dashUrl dashDrmUrl url uuid hlsDrmContentKeys { bitrate uri } dashDrmPssh } owner { id displayName } picture { urlRoot } download downloadRestrictedReason isDownloadable audioQuality audioType waveformUrl } situation } } } } }"

    const val OPERATION_NAME: String = "ChangePlayerQueue"
  }
}
