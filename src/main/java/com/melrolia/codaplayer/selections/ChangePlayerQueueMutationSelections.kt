/*
 * Describes, as nested Apollo compiled field lists, the response shape of the changePlayerQueue
 * mutation: payload, viewer, player queue, queue items, and each item's cloudcast with its stream,
 * owner and picture data. Each private list holds the fields of one object level and is attached
 * to its parent through selections(), so the tree is built leaf-first and ends in __root.
 * Properties of a Kotlin object are initialized in declaration order, so an inner list must stay
 * declared above every list that embeds it. Nullability of each field comes from the notNull() and
 * list() wrappers; for example, GraphQLInt.type.notNull() stands for Int!.
 */
package com.melrolia.codaplayer.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.ChangePlayerQueueMutationPayload
import com.melrolia.codaplayer.type.Cloudcast
import com.melrolia.codaplayer.type.DateTime
import com.melrolia.codaplayer.type.DownloadRestrictedReasonEnum
import com.melrolia.codaplayer.type.GraphQLBoolean
import com.melrolia.codaplayer.type.GraphQLID
import com.melrolia.codaplayer.type.GraphQLInt
import com.melrolia.codaplayer.type.GraphQLString
import com.melrolia.codaplayer.type.HlsDrmContentKey
import com.melrolia.codaplayer.type.JSONString
import com.melrolia.codaplayer.type.Picture
import com.melrolia.codaplayer.type.PlayerQueue
import com.melrolia.codaplayer.type.PlayerQueueItem
import com.melrolia.codaplayer.type.StreamInfo
import com.melrolia.codaplayer.type.User
import com.melrolia.codaplayer.type.Viewer

/**
 * Selection sets for GraphQL definitions.
 */
public object ChangePlayerQueueMutationSelections {
  /**
   * Fields of each DRM content key. Both are wrapped in notNull(), giving Int! for bitrate and
   * String! for uri.
   */
  private val __hlsDrmContentKeys: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "bitrate",
          type = GraphQLInt.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "uri",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Stream locations for a cloudcast. Only uuid and hlsDrmContentKeys are non-null. The type of
   * hlsDrmContentKeys is built inner-first: notNull() on the item, then list(), then notNull() on
   * the list, giving [HlsDrmContentKey!]!. The set of the same name in
   * CloudcastLookupQuerySelections is a separate list: hash and uuid are selected only here.
   */
  private val __streamInfo: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "hash",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "hlsUrl",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "hlsDrmUrl",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "dashUrl",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "dashDrmUrl",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "url",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "uuid",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "hlsDrmContentKeys",
          type = HlsDrmContentKey.type.notNull().list().notNull()
      ).selections(__hlsDrmContentKeys)
          .build(),
      CompiledField.Builder(
          name = "dashDrmPssh",
          type = GraphQLString.type
      ).build()
  )

  /**
   * Owner of a cloudcast, selected by id and displayName. The lookup query's owner set asks for
   * username instead of id.
   */
  private val __owner: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "displayName",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Picture selection with just the nullable urlRoot field.
   */
  private val __picture: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "urlRoot",
          type = GraphQLString.type
      ).build()
  )

  /**
   * Per-cloudcast fields for a queue item. The fields with nested lists (streamInfo, owner and
   * picture) attach the sets declared above, and the rest are leaves. currentPosition, download
   * and audioType are non-null, while audioLength, audioQuality, downloadRestrictedReason and
   * isDownloadable may be null.
   */
  private val __cloudcast: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "slug",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "currentPosition",
          type = GraphQLInt.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "audioLength",
          type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
          name = "streamInfo",
          type = StreamInfo.type
      ).selections(__streamInfo)
          .build(),
      CompiledField.Builder(
          name = "owner",
          type = User.type.notNull()
      ).selections(__owner)
          .build(),
      CompiledField.Builder(
          name = "picture",
          type = Picture.type
      ).selections(__picture)
          .build(),
      CompiledField.Builder(
          name = "download",
          type = GraphQLBoolean.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "downloadRestrictedReason",
          type = DownloadRestrictedReasonEnum.type
      ).build(),
      CompiledField.Builder(
          name = "isDownloadable",
          type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
          name = "audioQuality",
          type = AudioQualityEnum.type
      ).build(),
      CompiledField.Builder(
          name = "audioType",
          type = AudioTypeEnum.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "waveformUrl",
          type = GraphQLString.type
      ).build()
  )

  /**
   * One queue entry: the non-null cloudcast, plus situation, a nullable JSONString scalar kept as
   * a leaf with no sub-selection.
   */
  private val __queue: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "cloudcast",
          type = Cloudcast.type.notNull()
      ).selections(__cloudcast)
          .build(),
      CompiledField.Builder(
          name = "situation",
          type = JSONString.type
      ).build()
  )

  /**
   * Queue state returned by the mutation. queue is PlayerQueueItem.type.list() with no notNull(),
   * so both the list and each item in it may be null, unlike hlsDrmContentKeys above.
   */
  private val __playerQueue: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "currentIndex",
          type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
          name = "lastModified",
          type = DateTime.type
      ).build(),
      CompiledField.Builder(
          name = "queue",
          type = PlayerQueueItem.type.list()
      ).selections(__queue)
          .build()
  )

  /**
   * Viewer level, which selects only the non-null playerQueue.
   */
  private val __viewer: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "playerQueue",
          type = PlayerQueue.type.notNull()
      ).selections(__playerQueue)
          .build()
  )

  /**
   * Payload of the mutation. viewer carries no notNull(), so a payload whose viewer is null still
   * matches this shape.
   */
  private val __changePlayerQueue: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "viewer",
          type = Viewer.type
      ).selections(__viewer)
          .build()
  )

  /**
   * Root of the tree and the only public member. changePlayerQueue takes one argument, input,
   * bound through CompiledVariable to the operation variable of the same name, so its value comes
   * from the variables supplied with the mutation rather than from a literal.
   */
  public val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "changePlayerQueue",
          type = ChangePlayerQueueMutationPayload.type
      ).arguments(listOf(
          CompiledArgument.Builder(
              name = "input",
              value = CompiledVariable("input")
          ).build()
      )).selections(__changePlayerQueue)
          .build()
  )
}
