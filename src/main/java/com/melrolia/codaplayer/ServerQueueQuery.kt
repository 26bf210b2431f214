/*
 * Describes a GraphQL query with no variables that fetches the viewer's player queue, and holds
 * the typed classes its reply is read into. The client calls id, document and name to send it,
 * adapter to turn the JSON reply into Data, and rootField to get the selection tree for the cache.
 * The nested classes mirror the query text one level per selection: Data holds Viewer, then
 * PlayerQueue, whose queue entries each wrap a Cloudcast with its stream, owner, picture and
 * creator details.
 */
package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.ServerQueueQuery_ResponseAdapter
import com.melrolia.codaplayer.selections.ServerQueueQuerySelections
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.DownloadRestrictedReasonEnum

class ServerQueueQuery : Query<ServerQueueQuery.Data> {
  /**
   * Any two instances are equal because the query carries no variables, and hashCode hashes the
   * class so it agrees with this.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == ServerQueueQuery::class

  override fun hashCode(): Int = ServerQueueQuery::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Nothing is written since the operation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = ServerQueueQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.melrolia.codaplayer.type.Query.type
  ).selections(ServerQueueQuerySelections.__root).build()

  data class Data(
    val viewer: Viewer
  ) : Query.Data

  data class Viewer(
    val playerQueue: PlayerQueue
  )

  /**
   * The index, the list and each list slot can be null, so readers must handle a missing queue or
   * empty entries; lastModified and situation arrive as untyped values.
   */
  data class PlayerQueue(
    val currentIndex: Int?,
    val lastModified: Any?,
    val queue: List<Queue?>?
  )

  data class Queue(
    val cloudcast: Cloudcast,
    val situation: Any?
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
    val creatorAttributions: CreatorAttributions,
    val waveformUrl: String?
  )

  data class StreamInfo(
    val hash: String?,
    val hlsUrl: String?,
    val dashUrl: String?,
    val hlsDrmUrl: String?,
    val dashDrmUrl: String?,
    val url: String?,
    val uuid: String,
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
   * Edges may contain nulls, and the query asks for at most the first two attributions.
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
    const val OPERATION_ID: String =
        "742e75ab26dd4c24cd250cbfe669b50719d7e536aba82b5530f2eff96e5fcc4a"

    /**
     * This text must stay in step with the data classes above, which mirror its selections field
     * for field.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "query ServerQueue { viewer { playerQueue { currentIndex lastModified queue { cloudcast { id name slug currentPosition audioLength streamInfo { hash hlsUrl dashUrl hlsDrmUrl dashDrmUrl url uuid hlsDrmContentKeys { bitrate uri } dashDrmPssh } owner { id displayName username } picture { urlRoot } download downloadRestrictedReason isDownloadable audioQuality audioType creatorAttributions(first: 2) { edges { node { displayName } } } waveformUrl } situation } } } }"

    const val OPERATION_NAME: String = "ServerQueue"
  }
}
