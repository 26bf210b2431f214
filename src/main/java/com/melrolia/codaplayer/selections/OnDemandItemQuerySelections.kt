/*
 * Describes the field tree of a query that looks up one Cloudcast by username and slug and reads
 * what playback needs. That covers stream URLs for several formats, DRM content keys, picture,
 * owner names, audio quality and type, and a waveform URL. Nested lists are declared before the
 * lists that embed them, because object properties initialize top to bottom. Each parent holds its
 * child list through selections(), and only __root is public.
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

public object OnDemandItemQuerySelections {
  /**
   * Each DRM content key carries a bitrate and a uri, and both are non-null, so every returned key
   * has both values.
   */
  private val __hlsDrmContentKeys = listOf(
    CompiledField.Builder(
      name = "bitrate",
      type = GraphQLInt.type.notNull()
    )
        .build(),
    CompiledField.Builder(
      name = "uri",
      type = GraphQLString.type.notNull()
    )
        .build()
  )

  /**
   * Every URL field here is nullable, so any single format may be missing for a given stream.
   * hlsDrmContentKeys is the exception: it is typed as a non-null list of non-null keys, so the
   * response must hold a list, possibly empty, with no null entries.
   */
  private val __streamInfo = listOf(
    CompiledField.Builder(
      name = "dashUrl",
      type = GraphQLString.type
    )
        .build(),
    CompiledField.Builder(
      name = "hlsUrl",
      type = GraphQLString.type
    )
        .build(),
    CompiledField.Builder(
      name = "hlsDrmUrl",
      type = GraphQLString.type
    )
        .build(),
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type
    )
        .build(),
    CompiledField.Builder(
      name = "dashDrmUrl",
      type = GraphQLString.type
    )
        .build(),
    CompiledField.Builder(
      name = "hlsDrmContentKeys",
      type = HlsDrmContentKey.type.notNull().list().notNull()
    )
        .selections(__hlsDrmContentKeys)
        .build(),
    CompiledField.Builder(
      name = "dashDrmPssh",
      type = GraphQLString.type
    )
        .build()
  )

  private val __picture = listOf(
    CompiledField.Builder(
      name = "urlRoot",
      type = GraphQLString.type
    )
        .build()
  )

  private val __owner = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
        .build(),
    CompiledField.Builder(
      name = "username",
      type = GraphQLString.type.notNull()
    )
        .build()
  )

  /**
   * id, name, slug, owner and audioType are non-null. streamInfo, picture, audioQuality and
   * waveformUrl may come back null, so readers must check them before use.
   */
  private val __cloudcastLookup = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
        .build(),
    CompiledField.Builder(
      name = "streamInfo",
      type = StreamInfo.type
    )
        .selections(__streamInfo)
        .build(),
    CompiledField.Builder(
      name = "picture",
      type = Picture.type
    )
        .selections(__picture)
        .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
        .build(),
    CompiledField.Builder(
      name = "slug",
      type = GraphQLString.type.notNull()
    )
        .build(),
    CompiledField.Builder(
      name = "owner",
      type = User.type.notNull()
    )
        .selections(__owner)
        .build(),
    CompiledField.Builder(
      name = "audioQuality",
      type = AudioQualityEnum.type
    )
        .build(),
    CompiledField.Builder(
      name = "audioType",
      type = AudioTypeEnum.type.notNull()
    )
        .build(),
    CompiledField.Builder(
      name = "waveformUrl",
      type = GraphQLString.type
    )
        .build()
  )

  /**
   * cloudcastLookup is nullable, so a lookup that matches nothing is allowed to yield null. Its
   * single lookup argument is an input object given as a map with two entries. Those entries are
   * bound to the username and slug operation variables, so both values are read from each
   * request's variables.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cloudcastLookup",
      type = Cloudcast.type
    )
        .arguments(
          listOf(
            CompiledArgument.Builder(
              name = "lookup",
              value = mapOf<String, Any>(
                "username" to CompiledVariable("username"),
                "slug" to CompiledVariable("slug")
              )
            )
                .build()
          )
        )
        .selections(__cloudcastLookup)
        .build()
  )
}
