/*
 * Lays out, as nested Apollo compiled field lists, the response shape of a single cloudcast
 * fetched by id: stream info with DRM keys, picture, owner and playback metadata. The lists are
 * declared leaf-first and attached to their parents through selections(), because the object's
 * properties are initialized in declaration order. Only __root is public. The private names repeat
 * those in ChangePlayerQueueMutationSelections, but these are separate lists with different
 * fields.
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
import com.melrolia.codaplayer.type.Cloudcast
import com.melrolia.codaplayer.type.GraphQLID
import com.melrolia.codaplayer.type.GraphQLInt
import com.melrolia.codaplayer.type.GraphQLString
import com.melrolia.codaplayer.type.HlsDrmContentKey
import com.melrolia.codaplayer.type.Picture
import com.melrolia.codaplayer.type.StreamInfo
import com.melrolia.codaplayer.type.User

/**
 * Selection sets for GraphQL definitions.
 */
public object CloudcastLookupQuerySelections {
  /**
   * The same two non-null key fields as the mutation's content-key set.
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
   * Stream locations without hash or uuid, and with dashUrl listed first. hlsDrmContentKeys is
   * still a non-null list of non-null keys.
   */
  private val __streamInfo: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "dashUrl",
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
          name = "dashDrmUrl",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "url",
          type = GraphQLString.type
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
   * Picture reduced to the nullable urlRoot.
   */
  private val __picture: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "urlRoot",
          type = GraphQLString.type
      ).build()
  )

  /**
   * Owner identified by displayName and username, both non-null. No id is selected at this level.
   */
  private val __owner: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "displayName",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "username",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Cloudcast fields for a lookup. Compared with the queue-item set, it omits currentPosition,
   * audioLength and all download fields, and it places streamInfo and picture ahead of name.
   */
  private val __cloudcast: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "streamInfo",
          type = StreamInfo.type
      ).selections(__streamInfo)
          .build(),
      CompiledField.Builder(
          name = "picture",
          type = Picture.type
      ).selections(__picture)
          .build(),
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "slug",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "owner",
          type = User.type.notNull()
      ).selections(__owner)
          .build(),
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
   * Entry point. The cloudcast field takes the argument id, whose value is the operation variable
   * relayId, so the argument name and the variable name differ. Cloudcast.type has no notNull(),
   * so the lookup result may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "cloudcast",
          type = Cloudcast.type
      ).arguments(listOf(
          CompiledArgument.Builder(
              name = "id",
              value = CompiledVariable("relayId")
          ).build()
      )).selections(__cloudcast)
          .build()
  )
}
