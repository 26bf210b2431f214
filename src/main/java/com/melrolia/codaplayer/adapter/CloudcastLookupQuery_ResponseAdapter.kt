/*
 * Converts the JSON response of a cloudcast lookup into the CloudcastLookupQuery model objects and
 * back, with one adapter object per nested type. Reading starts at Data, which hands the
 * "cloudcast" value to Cloudcast; that adapter delegates to StreamInfo, Picture and Owner, and
 * StreamInfo hands each list element to HlsDrmContentKey. Each fromJson collects fields into local
 * nullable variables while looping over the keys the reader offers, and builds the model only
 * after the loop ends, so keys may arrive in any order. Each toJson mirrors this, writing names in
 * a fixed order and delegating nested values to the same adapters. Neither direction opens or
 * closes the enclosing JSON object itself; the obj() wrapper at each call site does that.
 */
package com.melrolia.codaplayer.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.CloudcastLookupQuery
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.adapter.AudioQualityEnum_ResponseAdapter
import com.melrolia.codaplayer.type.adapter.AudioTypeEnum_ResponseAdapter

/**
 * Holds one Adapter per model type; each is a singleton whose only state is its RESPONSE_NAMES
 * list, so the same instance serves every nested read and write.
 */
public object CloudcastLookupQuery_ResponseAdapter {
  public object Data : Adapter<CloudcastLookupQuery.Data> {
    /**
     * A name's position in this list is the index selectName returns and the when branches match
     * on, so reordering any of these lists without renumbering the branches would store values in
     * the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("cloudcast")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CloudcastLookupQuery.Data {
      var _cloudcast: CloudcastLookupQuery.Cloudcast? = null
      // Keys are read until selectName gives a result with no branch; a response with no
      // "cloudcast" key, or {"cloudcast": null}, leaves _cloudcast null and yields Data(cloudcast
      // = null) without error.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets a JSON null through as null, while obj() handles the braces around the
          // Cloudcast fields.
          0 -> _cloudcast = Cloudcast.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CloudcastLookupQuery.Data(
        cloudcast = _cloudcast
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CloudcastLookupQuery.Data
    ) {
      writer.name("cloudcast")
      // A null cloudcast is written as an explicit JSON null rather than leaving the key out.
      Cloudcast.obj().nullable().toJson(
        writer,
        customScalarAdapters,
        value.cloudcast
      )
    }
  }

  /**
   * The only adapter here that fans out to several nested adapters.
   */
  public object Cloudcast : Adapter<CloudcastLookupQuery.Cloudcast> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "streamInfo", "picture", "name", "slug", "owner", "audioQuality", "audioType", "waveformUrl")

    /**
     * Required fields stay null until their key is seen, and the !! checks below throw
     * NullPointerException if id, name, slug, owner or audioType never arrived. If a key repeats,
     * the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CloudcastLookupQuery.Cloudcast {
      var _id: String? = null
      var _streamInfo: CloudcastLookupQuery.StreamInfo? = null
      var _picture: CloudcastLookupQuery.Picture? = null
      var _name: String? = null
      var _slug: String? = null
      var _owner: CloudcastLookupQuery.Owner? = null
      var _audioQuality: AudioQualityEnum? = null
      var _audioType: AudioTypeEnum? = null
      var _waveformUrl: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter has no null case, so a JSON null here fails too, unlike the
          // NullableStringAdapter used for waveformUrl.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _streamInfo = StreamInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _picture = Picture.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
          // Owner is read through obj() without nullable(), so a JSON null for owner fails rather
          // than yielding null.
          5 -> _owner = Owner.obj().fromJson(reader, customScalarAdapters)
          // audioQuality may be null, whereas audioType on the next line uses the bare enum
          // adapter and must be present and non-null.
          6 -> _audioQuality = AudioQualityEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          7 -> _audioType = AudioTypeEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          8 -> _waveformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Fields built without !! (streamInfo, picture, audioQuality, waveformUrl) simply stay null
      // when their key was absent.
      return CloudcastLookupQuery.Cloudcast(
        id = _id!!,
        streamInfo = _streamInfo,
        picture = _picture,
        name = _name!!,
        slug = _slug!!,
        owner = _owner!!,
        audioQuality = _audioQuality,
        audioType = _audioType!!,
        waveformUrl = _waveformUrl
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CloudcastLookupQuery.Cloudcast
    ) {
      // Names go out in the same order as RESPONSE_NAMES; since fromJson already enforced the
      // required fields, only the nullable ones need nullable adapters here.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("streamInfo")
      StreamInfo.obj().nullable().toJson(
        writer,
        customScalarAdapters,
        value.streamInfo
      )
      writer.name("picture")
      Picture.obj().nullable().toJson(
        writer,
        customScalarAdapters,
        value.picture
      )
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("owner")
      Owner.obj().toJson(writer, customScalarAdapters, value.owner)
      writer.name("audioQuality")
      AudioQualityEnum_ResponseAdapter.nullable().toJson(
        writer,
        customScalarAdapters,
        value.audioQuality
      )
      writer.name("audioType")
      AudioTypeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.audioType)
      writer.name("waveformUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.waveformUrl)
    }
  }

  public object Owner : Adapter<CloudcastLookupQuery.Owner> {
    public val RESPONSE_NAMES: List<String> = listOf("displayName", "username")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CloudcastLookupQuery.Owner {
      var _displayName: String? = null
      var _username: String? = null
      loop@ while (true) {
        // Key order does not matter: {"username":"a","displayName":"b"} gives index 1 then 0 and
        // still fills both variables.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _username = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Both names are required; missing either throws at its !!.
      return CloudcastLookupQuery.Owner(
        displayName = _displayName!!,
        username = _username!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CloudcastLookupQuery.Owner
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("username")
      StringAdapter.toJson(writer, customScalarAdapters, value.username)
    }
  }

  public object StreamInfo : Adapter<CloudcastLookupQuery.StreamInfo> {
    public val RESPONSE_NAMES: List<String> = listOf("dashUrl", "hlsUrl", "hlsDrmUrl", "dashDrmUrl", "url", "hlsDrmContentKeys", "dashDrmPssh")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CloudcastLookupQuery.StreamInfo {
      var _dashUrl: String? = null
      var _hlsUrl: String? = null
      var _hlsDrmUrl: String? = null
      var _dashDrmUrl: String? = null
      var _url: String? = null
      var _hlsDrmContentKeys: List<CloudcastLookupQuery.HlsDrmContentKey>? = null
      var _dashDrmPssh: String? = null
      // This loop has no label; a bare break inside when still leaves the enclosing while loop in
      // Kotlin, so it ends the same way as the labelled loops of the other adapters.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dashUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hlsUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _hlsDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _dashDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The list itself must be present and not null, and each element must be a non-null
          // object; an empty array yields an empty list, which passes the !! below.
          5 -> _hlsDrmContentKeys = HlsDrmContentKey.obj().list().fromJson(reader, customScalarAdapters)
          6 -> _dashDrmPssh = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only hlsDrmContentKeys is required; all six string fields may be absent or null.
      return CloudcastLookupQuery.StreamInfo(
        dashUrl = _dashUrl,
        hlsUrl = _hlsUrl,
        hlsDrmUrl = _hlsDrmUrl,
        dashDrmUrl = _dashDrmUrl,
        url = _url,
        hlsDrmContentKeys = _hlsDrmContentKeys!!,
        dashDrmPssh = _dashDrmPssh
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CloudcastLookupQuery.StreamInfo
    ) {
      writer.name("dashUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashUrl)
      writer.name("hlsUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hlsUrl)
      writer.name("hlsDrmUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hlsDrmUrl)
      writer.name("dashDrmUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashDrmUrl)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("hlsDrmContentKeys")
      // The list is always written as a JSON array, one object per entry, even when it is empty.
      HlsDrmContentKey.obj().list().toJson(
        writer,
        customScalarAdapters,
        value.hlsDrmContentKeys
      )
      writer.name("dashDrmPssh")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashDrmPssh)
    }
  }

  public object HlsDrmContentKey : Adapter<CloudcastLookupQuery.HlsDrmContentKey> {
    public val RESPONSE_NAMES: List<String> = listOf("bitrate", "uri")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CloudcastLookupQuery.HlsDrmContentKey {
      var _bitrate: Int? = null
      var _uri: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter reads a JSON number; bitrate and uri are both required by the !! checks
          // below.
          0 -> _bitrate = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _uri = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CloudcastLookupQuery.HlsDrmContentKey(
        bitrate = _bitrate!!,
        uri = _uri!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CloudcastLookupQuery.HlsDrmContentKey
    ) {
      writer.name("bitrate")
      IntAdapter.toJson(writer, customScalarAdapters, value.bitrate)
      writer.name("uri")
      StringAdapter.toJson(writer, customScalarAdapters, value.uri)
    }
  }

  public object Picture : Adapter<CloudcastLookupQuery.Picture> {
    public val RESPONSE_NAMES: List<String> = listOf("urlRoot")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CloudcastLookupQuery.Picture {
      var _urlRoot: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // urlRoot is nullable, so {} and {"urlRoot": null} both give Picture(urlRoot = null).
          0 -> _urlRoot = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CloudcastLookupQuery.Picture(
        urlRoot = _urlRoot
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CloudcastLookupQuery.Picture
    ) {
      // Written even when null, so reading {} and writing it back produces {"urlRoot": null}.
      writer.name("urlRoot")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.urlRoot)
    }
  }
}
