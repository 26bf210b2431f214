/*
 * Describes, as Apollo compiled selections, which fields a cloudcast list item requests and which
 * of them must be non-null. The public root list sits at the top, and the picture, owner and
 * stream-info fields each point to a private nested list through selections(). Inside the
 * stream-info list, hlsDrmContentKeys nests one level deeper. A type wrapped in notNull() is
 * required, list() marks an array, and a bare type may come back null.
 */
package com.melrolia.codaplayer.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.GraphQLBoolean
import com.melrolia.codaplayer.type.GraphQLID
import com.melrolia.codaplayer.type.GraphQLInt
import com.melrolia.codaplayer.type.GraphQLString
import com.melrolia.codaplayer.type.HlsDrmContentKey
import com.melrolia.codaplayer.type.Picture
import com.melrolia.codaplayer.type.StreamInfo
import com.melrolia.codaplayer.type.User

/**
 * Kotlin initializes this object's properties in declaration order, so each nested list must be
 * declared above the list that references it.
 */
public object CloudcastListItemSelections {
  /**
   * Selects only urlRoot, and that field is nullable. The picture field that uses this list is
   * itself nullable on the root.
   */
  private val __picture: List<CompiledSelection> = listOf(
    CompiledField.Builder(
        name = "urlRoot", 
        type = GraphQLString.type
    ).build()
  )

  /**
   * Of these four owner fields, displayName, username and isViewer are required, while
   * isSubscribedTo may be null.
   */
  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
        name = "displayName", 
        type = GraphQLString.type.notNull()
    ).build(), 
    CompiledField.Builder(
        name = "username", 
        type = GraphQLString.type.notNull()
    ).build(), 
    CompiledField.Builder(
        name = "isSubscribedTo", 
        type = GraphQLBoolean.type
    ).build(), 
    CompiledField.Builder(
        name = "isViewer", 
        type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Both fields of a content key are required. The stream-info list selects these keys as a
   * required list of required entries, so even a stream without DRM keys must send a list, which
   * may be empty, rather than null.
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
   * None of the URLs is required, so a stream can arrive with any of them missing.
   */
  private val __streamInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
        name = "hlsUrl", 
        type = GraphQLString.type
    ).build(), 
    CompiledField.Builder(
        name = "dashUrl", 
        type = GraphQLString.type
    ).build(), 
    CompiledField.Builder(
        name = "url", 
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
   * Builds on __picture, __owner and __streamInfo. If any of them were declared below this
   * property, it would not yet be initialized when this list is built. The required fields here
   * are id, name, slug, owner, currentPosition, isPlayable and audioType. Every other field,
   * including streamInfo and audioLength, may be null.
   */
  val __root: List<CompiledSelection> = listOf(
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
        name = "picture", 
        type = Picture.type
    ).selections(__picture)
    .build(), 
    CompiledField.Builder(
        name = "owner", 
        type = User.type.notNull()
    ).selections(__owner)
    .build(), 
    CompiledField.Builder(
        name = "streamInfo", 
        type = StreamInfo.type
    ).selections(__streamInfo)
    .build(), 
    CompiledField.Builder(
        name = "currentPosition", 
        type = GraphQLInt.type.notNull()
    ).build(), 
    CompiledField.Builder(
        name = "audioLength", 
        type = GraphQLInt.type
    ).build(), 
    CompiledField.Builder(
        name = "isPlayable", 
        type = GraphQLBoolean.type.notNull()
    ).build(), 
    CompiledField.Builder(
        name = "isExclusive", 
        type = GraphQLBoolean.type
    ).build(), 
    CompiledField.Builder(
        name = "isExclusivePreviewOnly", 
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
}
