/*
 * Converts the JSON response of OnDemandItemQuery into its Kotlin model classes and writes those
 * models back to JSON. Each object in the response has its own adapter. Data reads
 * cloudcastLookup, and the CloudcastLookup adapter hands nested objects to the StreamInfo,
 * Picture, Owner and HlsDrmContentKey adapters and enum values to the enum adapters. Reading
 * matches keys by name, so fields may arrive in any order, while writing emits them in one fixed
 * order. Nested adapters are reached through obj(), which opens and closes the JSON object around
 * each fromJson and toJson call.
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
import com.melrolia.codaplayer.OnDemandItemQuery
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.adapter.AudioQualityEnum_ResponseAdapter
import com.melrolia.codaplayer.type.adapter.AudioTypeEnum_ResponseAdapter

object OnDemandItemQuery_ResponseAdapter {
  object Data : Adapter<OnDemandItemQuery.Data> {
    /**
     * In this and every adapter below, a name's position in RESPONSE_NAMES is the index selectName
     * returns. The when branches must therefore stay in the same order as the names.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "cloudcastLookup"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnDemandItemQuery.Data {
      var _cloudcastLookup: OnDemandItemQuery.CloudcastLookup? = null
      while (true) {
        // The loop keeps reading keys until selectName returns an index with no matching branch,
        // which ends the object. A key seen twice simply overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          // cloudcastLookup may be JSON null or absent. Both cases leave the field null rather
          // than failing.
          0 -> _cloudcastLookup = CloudcastLookup.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return OnDemandItemQuery.Data(
        cloudcastLookup = _cloudcastLookup
      )
    }

    /**
     * Writes only the field name and its value. The enclosing braces come from whoever invokes
     * this adapter.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnDemandItemQuery.Data,
    ) {
      writer.name("cloudcastLookup")
      CloudcastLookup.obj().nullable().toJson(writer, customScalarAdapters, value.cloudcastLookup)
    }
  }

  object CloudcastLookup : Adapter<OnDemandItemQuery.CloudcastLookup> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "streamInfo",
      "picture",
      "name",
      "slug",
      "owner",
      "audioQuality",
      "audioType",
      "waveformUrl"
    )

     /**
      * The required fields id, name, slug, owner and audioType are collected as nullable locals
      * and checked only after the loop, so their order in the JSON does not matter. For example,
      * {"slug":"a","id":"b",...} hits branch 4 first and then branch 0.
      */
     override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnDemandItemQuery.CloudcastLookup {
      var _id: String? = null
      var _streamInfo: OnDemandItemQuery.StreamInfo? = null
      var _picture: OnDemandItemQuery.Picture? = null
      var _name: String? = null
      var _slug: String? = null
      var _owner: OnDemandItemQuery.Owner? = null
      var _audioQuality: AudioQualityEnum? = null
      var _audioType: AudioTypeEnum? = null
      var _waveformUrl: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _streamInfo = StreamInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _picture = Picture.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike streamInfo and picture, owner has no nullable() wrapper, so the model never
          // receives null for it.
          5 -> _owner = Owner.obj().fromJson(reader, customScalarAdapters)
          // audioQuality accepts null while audioType on the next branch does not. Both enum
          // adapters turn the JSON value into the generated enum types.
          6 -> _audioQuality = AudioQualityEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          7 -> _audioType = AudioTypeEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          8 -> _waveformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! throws NullPointerException when its key never appeared. For example, a response
      // lacking slug fails here, after the whole object has already been consumed.
      return OnDemandItemQuery.CloudcastLookup(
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

    /**
     * Fields are written in the same order as RESPONSE_NAMES. Nullable values are written as JSON
     * null rather than left out, so a round trip keeps every key.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnDemandItemQuery.CloudcastLookup,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("streamInfo")
      StreamInfo.obj().nullable().toJson(writer, customScalarAdapters, value.streamInfo)
      writer.name("picture")
      Picture.obj().nullable().toJson(writer, customScalarAdapters, value.picture)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("owner")
      Owner.obj().toJson(writer, customScalarAdapters, value.owner)
      writer.name("audioQuality")
      AudioQualityEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.audioQuality)
      writer.name("audioType")
      AudioTypeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.audioType)
      writer.name("waveformUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.waveformUrl)
    }
  }

  /**
   * Every URL field and dashDrmPssh is optional here; hlsDrmContentKeys is the only required
   * field.
   */
  object StreamInfo : Adapter<OnDemandItemQuery.StreamInfo> {
    val RESPONSE_NAMES: List<String> = listOf(
      "dashUrl",
      "hlsUrl",
      "hlsDrmUrl",
      "url",
      "dashDrmUrl",
      "hlsDrmContentKeys",
      "dashDrmPssh"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnDemandItemQuery.StreamInfo {
      var _dashUrl: String? = null
      var _hlsUrl: String? = null
      var _hlsDrmUrl: String? = null
      var _url: String? = null
      var _dashDrmUrl: String? = null
      var _hlsDrmContentKeys: List<OnDemandItemQuery.HlsDrmContentKey>? = null
      var _dashDrmPssh: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dashUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hlsUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _hlsDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _dashDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // list() over obj() reads an array of objects and passes each element to the
          // HlsDrmContentKey adapter. Neither the list nor its elements are wrapped in nullable().
          5 -> _hlsDrmContentKeys = HlsDrmContentKey.obj().list().fromJson(reader, customScalarAdapters)
          6 -> _dashDrmPssh = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An empty JSON array gives an empty list and passes. A missing hlsDrmContentKeys key leaves
      // the local null, so the !! throws.
      return OnDemandItemQuery.StreamInfo(
        dashUrl = _dashUrl,
        hlsUrl = _hlsUrl,
        hlsDrmUrl = _hlsDrmUrl,
        url = _url,
        dashDrmUrl = _dashDrmUrl,
        hlsDrmContentKeys = _hlsDrmContentKeys!!,
        dashDrmPssh = _dashDrmPssh
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnDemandItemQuery.StreamInfo,
    ) {
      writer.name("dashUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashUrl)
      writer.name("hlsUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hlsUrl)
      writer.name("hlsDrmUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hlsDrmUrl)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("dashDrmUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashDrmUrl)
      writer.name("hlsDrmContentKeys")
      // The list is written as an array with each element framed as an object, mirroring how it
      // was read.
      HlsDrmContentKey.obj().list().toJson(writer, customScalarAdapters, value.hlsDrmContentKeys)
      writer.name("dashDrmPssh")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashDrmPssh)
    }
  }

  /**
   * Both owner names are read with StringAdapter rather than NullableStringAdapter, so each must
   * be a present, non-null string.
   */
  object Owner : Adapter<OnDemandItemQuery.Owner> {
    val RESPONSE_NAMES: List<String> = listOf(
      "displayName",
      "username"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnDemandItemQuery.Owner {
      var _displayName: String? = null
      var _username: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _username = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing displayName or username makes the matching !! throw here.
      return OnDemandItemQuery.Owner(
        displayName = _displayName!!,
        username = _username!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnDemandItemQuery.Owner,
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("username")
      StringAdapter.toJson(writer, customScalarAdapters, value.username)
    }
  }

  /**
   * An object with no recognised keys still yields a Picture, with urlRoot left null.
   */
  object Picture : Adapter<OnDemandItemQuery.Picture> {
    val RESPONSE_NAMES: List<String> = listOf(
      "urlRoot"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnDemandItemQuery.Picture {
      var _urlRoot: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // urlRoot uses NullableStringAdapter, so an explicit JSON null is accepted as well as an
          // absent key.
          0 -> _urlRoot = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return OnDemandItemQuery.Picture(
        urlRoot = _urlRoot
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnDemandItemQuery.Picture,
    ) {
      writer.name("urlRoot")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.urlRoot)
    }
  }

  /**
   * Each element pairs an integer bitrate with a uri string, and neither may be missing.
   */
  object HlsDrmContentKey : Adapter<OnDemandItemQuery.HlsDrmContentKey> {
    val RESPONSE_NAMES: List<String> = listOf(
      "bitrate",
      "uri"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnDemandItemQuery.HlsDrmContentKey {
      var _bitrate: Int? = null
      var _uri: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter reads the JSON number as a Kotlin Int.
          0 -> _bitrate = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _uri = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, {"uri":"x"} with no bitrate reaches this point with _bitrate null, and the !!
      // throws.
      return OnDemandItemQuery.HlsDrmContentKey(
        bitrate = _bitrate!!,
        uri = _uri!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnDemandItemQuery.HlsDrmContentKey,
    ) {
      // Fields are written in declaration order, so bitrate always precedes uri even when the
      // input had them reversed.
      writer.name("bitrate")
      IntAdapter.toJson(writer, customScalarAdapters, value.bitrate)
      writer.name("uri")
      StringAdapter.toJson(writer, customScalarAdapters, value.uri)
    }
  }
}
