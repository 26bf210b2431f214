/*
 * Converts the CloudcastListItem fragment and its nested Owner, Picture, StreamInfo and
 * HlsDrmContentKey objects between Apollo's streaming JSON reader and writer and the Kotlin model
 * classes. Each nested adapter's fromJson matches incoming names against its RESPONSE_NAMES list,
 * stores each value in a nullable local, and builds the model once selectName returns an index
 * outside its branches. toJson writes the same names in the same order. The top-level adapter
 * hands nested objects to the sibling adapters, wrapped with obj(), nullable() and list().
 * Required fields are forced with !!, so a response missing one throws when the model is built.
 */
@file:Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "RedundantVisibilityModifier", "UnusedImport", "DEPRECATION",
    "DEPRECATED_IDENTITY_EQUALS", "unused")

package com.melrolia.codaplayer.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.adapter.AudioQualityEnum_ResponseAdapter
import com.melrolia.codaplayer.type.adapter.AudioTypeEnum_ResponseAdapter
import java.io.IOException

/**
 * Holds one adapter per object type in the selection; the parent adapters reach their children
 * only through obj() wrappers, which take care of the object's opening and closing braces.
 */
object CloudcastListItemImpl_ResponseAdapter {
  object CloudcastListItem : Adapter<com.melrolia.codaplayer.fragment.CloudcastListItem> {
    /**
     * Each position in this list must match the branch with the same number in fromJson: "owner"
     * is at index 4, so a selectName result of 4 routes to the Owner adapter. Reordering or
     * inserting a name without renumbering the branches would store values in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "slug", "picture", "owner", "streamInfo", "currentPosition", "audioLength",
        "isPlayable", "isExclusive", "isExclusivePreviewOnly", "audioQuality", "audioType", "waveformUrl")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.melrolia.codaplayer.fragment.CloudcastListItem {
      // Every local starts as null so that a missing field can be told apart later: nullable
      // fields stay null, while required ones fail at their !! below.
      var id: String? = null
      var name: String? = null
      var slug: String? = null
      var picture: com.melrolia.codaplayer.fragment.CloudcastListItem.Picture? = null
      var owner: com.melrolia.codaplayer.fragment.CloudcastListItem.Owner? = null
      var streamInfo: com.melrolia.codaplayer.fragment.CloudcastListItem.StreamInfo? = null
      var currentPosition: Int? = null
      var audioLength: Int? = null
      var isPlayable: Boolean? = null
      var isExclusive: Boolean? = null
      var isExclusivePreviewOnly: Boolean? = null
      var audioQuality: AudioQualityEnum? = null
      var audioType: AudioTypeEnum? = null
      var waveformUrl: String? = null
      // Each pass consumes one name and its value. If a name appears twice, the later value
      // overwrites the earlier one. The loop ends through the else branch.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
          // Because of nullable(), both a JSON null and a missing "picture" key leave picture as
          // null.
          3 -> picture = Picture.obj().nullable().fromJson(reader, customScalarAdapters)
          // Unlike picture and streamInfo, owner has no nullable() wrapper, so its value is read
          // as an object. A missing key is caught by owner!! in the constructor call.
          4 -> owner = Owner.obj().fromJson(reader, customScalarAdapters)
          5 -> streamInfo = StreamInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          // currentPosition uses the non-null IntAdapter and is required, while audioLength on the
          // next line uses NullableIntAdapter and may be null.
          6 -> currentPosition = IntAdapter.fromJson(reader, customScalarAdapters)
          7 -> audioLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> isPlayable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> isExclusive = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> isExclusivePreviewOnly = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)

          // The quality enum accepts null through nullable(), whereas audioType below uses the
          // bare enum adapter and must be present.
          11 -> audioQuality = AudioQualityEnum_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)

          12 -> audioType = AudioTypeEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          13 -> waveformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! operators enforce the required fields: id, name, slug, owner, currentPosition,
      // isPlayable and audioType. If any of them is absent, this throws a NullPointerException
      // rather than returning a partial item. The optional fields are passed through as they are.
      return com.melrolia.codaplayer.fragment.CloudcastListItem(
        id = id!!,
        name = name!!,
        slug = slug!!,
        picture = picture,
        owner = owner!!,
        streamInfo = streamInfo,
        currentPosition = currentPosition!!,
        audioLength = audioLength,
        isPlayable = isPlayable!!,
        isExclusive = isExclusive,
        isExclusivePreviewOnly = isExclusivePreviewOnly,
        audioQuality = audioQuality,
        audioType = audioType!!,
        waveformUrl = waveformUrl
      )
    }

    /**
     * Writes fields only, with no braces of its own, in the same order as RESPONSE_NAMES, so a
     * read followed by a write keeps the key order.
     */
    @Throws(IOException::class)
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.melrolia.codaplayer.fragment.CloudcastListItem,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
      // A null picture is written as a JSON null under the "picture" key rather than being left
      // out.
      writer.name("picture")
      Picture.obj().nullable().toJson(writer, customScalarAdapters, value.picture)
      writer.name("owner")
      Owner.obj().toJson(writer, customScalarAdapters, value.owner)
      // A null streamInfo is likewise written as an explicit null, through nullable().
      writer.name("streamInfo")
      StreamInfo.obj().nullable().toJson(writer, customScalarAdapters, value.streamInfo)
      writer.name("currentPosition")
      IntAdapter.toJson(writer, customScalarAdapters, value.currentPosition)
      writer.name("audioLength")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.audioLength)
      writer.name("isPlayable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)
      writer.name("isExclusive")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isExclusive)
      writer.name("isExclusivePreviewOnly")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.isExclusivePreviewOnly)

      writer.name("audioQuality")
      AudioQualityEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.audioQuality)

      writer.name("audioType")
      AudioTypeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.audioType)
      writer.name("waveformUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.waveformUrl)
    }
  }

  /**
   * Reads the owner object. Three of its four fields are required: displayName, username and
   * isViewer.
   */
  object Owner : Adapter<com.melrolia.codaplayer.fragment.CloudcastListItem.Owner> {
    val RESPONSE_NAMES: List<String> = listOf("displayName", "username", "isSubscribedTo",
        "isViewer")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.melrolia.codaplayer.fragment.CloudcastListItem.Owner {
      var displayName: String? = null
      var username: String? = null
      var isSubscribedTo: Boolean? = null
      var isViewer: Boolean? = null
      // Same name-matching loop as the parent adapter, with indexes 0 to 3 following the four
      // entries of RESPONSE_NAMES.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> username = StringAdapter.fromJson(reader, customScalarAdapters)
          // isSubscribedTo is the only nullable field here; isViewer on the next line must be a
          // non-null boolean.
          2 -> isSubscribedTo = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> isViewer = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing displayName, username or isViewer throws here, while isSubscribedTo may stay
      // null.
      return com.melrolia.codaplayer.fragment.CloudcastListItem.Owner(
        displayName = displayName!!,
        username = username!!,
        isSubscribedTo = isSubscribedTo,
        isViewer = isViewer!!
      )
    }

    @Throws(IOException::class)
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.melrolia.codaplayer.fragment.CloudcastListItem.Owner,
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("username")
      StringAdapter.toJson(writer, customScalarAdapters, value.username)
      writer.name("isSubscribedTo")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscribedTo)
      writer.name("isViewer")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isViewer)
    }
  }

  /**
   * Reads the single optional urlRoot field. An empty object yields Picture(urlRoot = null).
   */
  object Picture : Adapter<com.melrolia.codaplayer.fragment.CloudcastListItem.Picture> {
    val RESPONSE_NAMES: List<String> = listOf("urlRoot")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.melrolia.codaplayer.fragment.CloudcastListItem.Picture {
      var urlRoot: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts a JSON null, so a "urlRoot": null entry behaves the same
          // as an absent key.
          0 -> urlRoot = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.melrolia.codaplayer.fragment.CloudcastListItem.Picture(
        urlRoot = urlRoot
      )
    }

    @Throws(IOException::class)
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.melrolia.codaplayer.fragment.CloudcastListItem.Picture,
    ) {
      writer.name("urlRoot")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.urlRoot)
    }
  }

  /**
   * Reads the stream description. Every URL and the pssh string are optional, but
   * hlsDrmContentKeys is required, though it may be empty.
   */
  object StreamInfo : Adapter<com.melrolia.codaplayer.fragment.CloudcastListItem.StreamInfo> {
    val RESPONSE_NAMES: List<String> = listOf("hlsUrl", "dashUrl", "url", "hlsDrmUrl",
        "dashDrmUrl", "hlsDrmContentKeys", "dashDrmPssh")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.melrolia.codaplayer.fragment.CloudcastListItem.StreamInfo {
      var hlsUrl: String? = null
      var dashUrl: String? = null
      var url: String? = null
      var hlsDrmUrl: String? = null
      var dashDrmUrl: String? = null
      var hlsDrmContentKeys: List<com.melrolia.codaplayer.fragment.CloudcastListItem.HlsDrmContentKey>? = null
      var dashDrmPssh: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> hlsUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> dashUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> hlsDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> dashDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and obj() decodes each element with HlsDrmContentKey.
          // Without nullable(), neither the list nor its elements are accepted as null, and an
          // empty array gives an empty list.
          5 -> hlsDrmContentKeys =
              HlsDrmContentKey.obj().list().fromJson(reader, customScalarAdapters)

          6 -> dashDrmPssh = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // hlsDrmContentKeys!! makes a StreamInfo without that key throw, even when all the URL
      // fields are present.
      return com.melrolia.codaplayer.fragment.CloudcastListItem.StreamInfo(
        hlsUrl = hlsUrl,
        dashUrl = dashUrl,
        url = url,
        hlsDrmUrl = hlsDrmUrl,
        dashDrmUrl = dashDrmUrl,
        hlsDrmContentKeys = hlsDrmContentKeys!!,
        dashDrmPssh = dashDrmPssh
      )
    }

    @Throws(IOException::class)
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.melrolia.codaplayer.fragment.CloudcastListItem.StreamInfo,
    ) {
      writer.name("hlsUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hlsUrl)
      writer.name("dashUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashUrl)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("hlsDrmUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hlsDrmUrl)
      writer.name("dashDrmUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashDrmUrl)
      writer.name("hlsDrmContentKeys")
      // The key list is written element by element as an array of objects in the same list() and
      // obj() form it was read with.
      HlsDrmContentKey.obj().list().toJson(writer, customScalarAdapters, value.hlsDrmContentKeys)
      writer.name("dashDrmPssh")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashDrmPssh)
    }
  }

  /**
   * Reads one entry of the HLS key list. Both bitrate and uri are required.
   */
  object HlsDrmContentKey : Adapter<com.melrolia.codaplayer.fragment.CloudcastListItem.HlsDrmContentKey> {
    val RESPONSE_NAMES: List<String> = listOf("bitrate", "uri")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.melrolia.codaplayer.fragment.CloudcastListItem.HlsDrmContentKey {
      var bitrate: Int? = null
      var uri: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // bitrate goes through the non-null IntAdapter, so it is read as an integer and never as
          // null.
          0 -> bitrate = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> uri = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If either key field is missing, this throws, which in turn fails the enclosing list and
      // StreamInfo read.
      return com.melrolia.codaplayer.fragment.CloudcastListItem.HlsDrmContentKey(
        bitrate = bitrate!!,
        uri = uri!!
      )
    }

    /**
     * Writes bitrate before uri, matching the order in RESPONSE_NAMES.
     */
    @Throws(IOException::class)
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.melrolia.codaplayer.fragment.CloudcastListItem.HlsDrmContentKey,
    ) {
      writer.name("bitrate")
      IntAdapter.toJson(writer, customScalarAdapters, value.bitrate)
      writer.name("uri")
      StringAdapter.toJson(writer, customScalarAdapters, value.uri)
    }
  }
}
