/*
 * Converts the JSON response of ChangePlayerQueueMutation to and from its Kotlin model classes,
 * with one adapter object for each nested selection. Parsing runs top-down: Data reads
 * changePlayerQueue, which reads viewer, then playerQueue, its queue entries, each entry's
 * cloudcast, and the stream info, owner, picture and content-key objects below that. Each fromJson
 * loops on selectName against its RESPONSE_NAMES, keeps every matched value in a local nullable,
 * and builds the model once the loop stops. Each toJson writes the same fields back in list order.
 * Nesting goes through obj(), which opens and closes the JSON object around the inner adapter, so
 * these objects handle only the fields.
 */
package com.melrolia.codaplayer.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.ChangePlayerQueueMutation
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.DownloadRestrictedReasonEnum
import com.melrolia.codaplayer.type.adapter.AudioQualityEnum_ResponseAdapter
import com.melrolia.codaplayer.type.adapter.AudioTypeEnum_ResponseAdapter
import com.melrolia.codaplayer.type.adapter.DownloadRestrictedReasonEnum_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
public object ChangePlayerQueueMutation_ResponseAdapter {
  /**
   * Root adapter for the mutation result, holding the single changePlayerQueue selection.
   */
  public object Data : Adapter<ChangePlayerQueueMutation.Data> {
    /**
     * The position of each name is the branch number in fromJson's when, so the list and the
     * branches must change together. Otherwise values would land in the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf<String>(
      "changePlayerQueue"
    )

    /**
     * Reads until selectName gives back no index into RESPONSE_NAMES. A key seen twice keeps its
     * last value. If changePlayerQueue is absent or JSON null, Data holds null instead of failing.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePlayerQueueMutation.Data {
      var _changePlayerQueue: ChangePlayerQueueMutation.ChangePlayerQueue? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _changePlayerQueue = ChangePlayerQueue.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChangePlayerQueueMutation.Data(_changePlayerQueue)
    }

    /**
     * Emits only the field name and value and opens no object itself, the same as the nested
     * adapters that obj() wraps.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePlayerQueueMutation.Data) {
      writer.name("changePlayerQueue")
      ChangePlayerQueue.obj().nullable().toJson(writer, customScalarAdapters, value.changePlayerQueue)
    }
  }

  public object ChangePlayerQueue : Adapter<ChangePlayerQueueMutation.ChangePlayerQueue> {
    public val RESPONSE_NAMES: List<String> = listOf<String>(
      "viewer"
    )

    /**
     * viewer is optional in the same way as changePlayerQueue, so an absent or null viewer yields
     * ChangePlayerQueue(null).
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePlayerQueueMutation.ChangePlayerQueue {
      var _viewer: ChangePlayerQueueMutation.Viewer? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _viewer = Viewer.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChangePlayerQueueMutation.ChangePlayerQueue(_viewer)
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePlayerQueueMutation.ChangePlayerQueue) {
      writer.name("viewer")
      Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
    }
  }

  public object Viewer : Adapter<ChangePlayerQueueMutation.Viewer> {
    public val RESPONSE_NAMES: List<String> = listOf<String>(
      "playerQueue"
    )

    /**
     * playerQueue has no nullable() wrapper, so it is required. A JSON null is not accepted as a
     * value, and an absent key makes the !! below throw NullPointerException once the loop ends.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePlayerQueueMutation.Viewer {
      var _playerQueue: ChangePlayerQueueMutation.PlayerQueue? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _playerQueue = PlayerQueue.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChangePlayerQueueMutation.Viewer(_playerQueue!!)
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePlayerQueueMutation.Viewer) {
      writer.name("playerQueue")
      PlayerQueue.obj().toJson(writer, customScalarAdapters, value.playerQueue)
    }
  }

  public object PlayerQueue : Adapter<ChangePlayerQueueMutation.PlayerQueue> {
    public val RESPONSE_NAMES: List<String> = listOf<String>(
      "currentIndex",
      "lastModified",
      "queue"
    )

    /**
     * All three fields are optional. Any of them may be missing or null, and the model keeps null
     * for it.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePlayerQueueMutation.PlayerQueue {
      var _currentIndex: Int? = null
      var _lastModified: Any? = null
      var _queue: List<ChangePlayerQueueMutation.Queue?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentIndex = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // lastModified is kept as an untyped value from NullableAnyAdapter, not parsed into a
          // typed class, so callers must inspect its runtime type.
          1 -> _lastModified = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          // The outer nullable() allows the whole list to be null, and the inner one allows each
          // element to be null. For example, "queue": [null, {...}] gives a two-item list whose
          // first entry is null and whose second is a Queue.
          2 -> _queue = Queue.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChangePlayerQueueMutation.PlayerQueue(_currentIndex, _lastModified, _queue)
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePlayerQueueMutation.PlayerQueue) {
      writer.name("currentIndex")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.currentIndex)
      writer.name("lastModified")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.lastModified)
      writer.name("queue")
      // Writes the same adapter chain in reverse, so null elements and a null list are emitted as
      // JSON null.
      Queue.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.queue)
    }
  }

  public object Queue : Adapter<ChangePlayerQueueMutation.Queue> {
    public val RESPONSE_NAMES: List<String> = listOf<String>(
      "cloudcast",
      "situation"
    )

    /**
     * cloudcast is required and situation is optional. Like lastModified, situation stays an
     * untyped value.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePlayerQueueMutation.Queue {
      var _cloudcast: ChangePlayerQueueMutation.Cloudcast? = null
      var _situation: Any? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cloudcast = Cloudcast.obj().fromJson(reader, customScalarAdapters)
          1 -> _situation = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws NullPointerException if no cloudcast key was seen in this entry.
      return ChangePlayerQueueMutation.Queue(_cloudcast!!, _situation)
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePlayerQueueMutation.Queue) {
      writer.name("cloudcast")
      Cloudcast.obj().toJson(writer, customScalarAdapters, value.cloudcast)
      writer.name("situation")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.situation)
    }
  }

  public object Cloudcast : Adapter<ChangePlayerQueueMutation.Cloudcast> {
    /**
     * Fourteen names, indices 0 to 13. For example, "audioLength" sits at index 4 and is stored by
     * branch 4 as _audioLength.
     */
    public val RESPONSE_NAMES: List<String> = listOf<String>(
      "id",
      "name",
      "slug",
      "currentPosition",
      "audioLength",
      "streamInfo",
      "owner",
      "picture",
      "download",
      "downloadRestrictedReason",
      "isDownloadable",
      "audioQuality",
      "audioType",
      "waveformUrl"
    )

    /**
     * The required fields are id, name, slug, currentPosition, owner, download and audioType. They
     * are read with non-null adapters, so a JSON null is not turned into a Kotlin null. An absent
     * key makes the matching !! in the constructor call throw. The other seven fields may be
     * missing or null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePlayerQueueMutation.Cloudcast {
      var _id: String? = null
      var _name: String? = null
      var _slug: String? = null
      var _currentPosition: Int? = null
      var _audioLength: Int? = null
      var _streamInfo: ChangePlayerQueueMutation.StreamInfo? = null
      var _owner: ChangePlayerQueueMutation.Owner? = null
      var _picture: ChangePlayerQueueMutation.Picture? = null
      var _download: Boolean? = null
      var _downloadRestrictedReason: DownloadRestrictedReasonEnum? = null
      var _isDownloadable: Boolean? = null
      var _audioQuality: AudioQualityEnum? = null
      var _audioType: AudioTypeEnum? = null
      var _waveformUrl: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _currentPosition = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _audioLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // streamInfo and picture are optional nested objects. owner, on the next line, has no
          // nullable() and must be present.
          5 -> _streamInfo = StreamInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _owner = Owner.obj().fromJson(reader, customScalarAdapters)
          7 -> _picture = Picture.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _download = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Enum values go through the generated enum adapters. downloadRestrictedReason and
          // audioQuality are wrapped with nullable(), while audioType at index 12 is not, so it
          // must be present.
          9 -> _downloadRestrictedReason = DownloadRestrictedReasonEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          10 -> _isDownloadable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> _audioQuality = AudioQualityEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          12 -> _audioType = AudioTypeEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          13 -> _waveformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Named arguments tie each local to its model property, so the order here need not match
      // RESPONSE_NAMES.
      return ChangePlayerQueueMutation.Cloudcast(
        id = _id!!,
        name = _name!!,
        slug = _slug!!,
        currentPosition = _currentPosition!!,
        audioLength = _audioLength,
        streamInfo = _streamInfo,
        owner = _owner!!,
        picture = _picture,
        download = _download!!,
        downloadRestrictedReason = _downloadRestrictedReason,
        isDownloadable = _isDownloadable,
        audioQuality = _audioQuality,
        audioType = _audioType!!,
        waveformUrl = _waveformUrl
      )
    }

    /**
     * Writes all fourteen fields in list order. Optional fields that hold null are still written,
     * as JSON null, through their nullable adapters.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePlayerQueueMutation.Cloudcast) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("currentPosition")
      IntAdapter.toJson(writer, customScalarAdapters, value.currentPosition)
      writer.name("audioLength")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.audioLength)
      writer.name("streamInfo")
      StreamInfo.obj().nullable().toJson(writer, customScalarAdapters, value.streamInfo)
      writer.name("owner")
      Owner.obj().toJson(writer, customScalarAdapters, value.owner)
      writer.name("picture")
      Picture.obj().nullable().toJson(writer, customScalarAdapters, value.picture)
      writer.name("download")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.download)
      writer.name("downloadRestrictedReason")
      DownloadRestrictedReasonEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.downloadRestrictedReason)
      writer.name("isDownloadable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isDownloadable)
      writer.name("audioQuality")
      AudioQualityEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.audioQuality)
      writer.name("audioType")
      AudioTypeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.audioType)
      writer.name("waveformUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.waveformUrl)
    }
  }

  public object StreamInfo : Adapter<ChangePlayerQueueMutation.StreamInfo> {
    public val RESPONSE_NAMES: List<String> = listOf<String>(
      "hash",
      "hlsUrl",
      "hlsDrmUrl",
      "dashUrl",
      "dashDrmUrl",
      "url",
      "uuid",
      "hlsDrmContentKeys",
      "dashDrmPssh"
    )

    /**
     * Only uuid and hlsDrmContentKeys are required. The seven other string fields may be missing
     * or null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePlayerQueueMutation.StreamInfo {
      var _hash: String? = null
      var _hlsUrl: String? = null
      var _hlsDrmUrl: String? = null
      var _dashUrl: String? = null
      var _dashDrmUrl: String? = null
      var _url: String? = null
      var _uuid: String? = null
      var _hlsDrmContentKeys: List<ChangePlayerQueueMutation.HlsDrmContentKey>? = null
      var _dashDrmPssh: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hash = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hlsUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _hlsDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _dashUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _dashDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _uuid = StringAdapter.fromJson(reader, customScalarAdapters)
          // The list itself has no nullable(), and neither do its elements. An empty array gives
          // an empty list, but a null element or a null list is not accepted.
          7 -> _hlsDrmContentKeys = HlsDrmContentKey.obj().list().fromJson(reader, customScalarAdapters)
          8 -> _dashDrmPssh = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The arguments are positional, so their order must follow the StreamInfo constructor's
      // parameter order rather than the order of RESPONSE_NAMES. The two happen to agree here.
      return ChangePlayerQueueMutation.StreamInfo(_hash, _hlsUrl, _hlsDrmUrl, _dashUrl, _dashDrmUrl,
          _url, _uuid!!, _hlsDrmContentKeys!!, _dashDrmPssh)
    }

    /**
     * Writes the nine fields in list order, with the non-null uuid and key list using adapters
     * that lack nullable().
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePlayerQueueMutation.StreamInfo) {
      writer.name("hash")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hash)
      writer.name("hlsUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hlsUrl)
      writer.name("hlsDrmUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hlsDrmUrl)
      writer.name("dashUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashUrl)
      writer.name("dashDrmUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashDrmUrl)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("uuid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uuid)
      writer.name("hlsDrmContentKeys")
      HlsDrmContentKey.obj().list().toJson(writer, customScalarAdapters, value.hlsDrmContentKeys)
      writer.name("dashDrmPssh")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashDrmPssh)
    }
  }

  public object Owner : Adapter<ChangePlayerQueueMutation.Owner> {
    public val RESPONSE_NAMES: List<String> = listOf<String>(
      "id",
      "displayName"
    )

    /**
     * Both id and displayName are required. If either key is missing, the !! throws after the
     * loop.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePlayerQueueMutation.Owner {
      var _id: String? = null
      var _displayName: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChangePlayerQueueMutation.Owner(_id!!, _displayName!!)
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePlayerQueueMutation.Owner) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  public object Picture : Adapter<ChangePlayerQueueMutation.Picture> {
    public val RESPONSE_NAMES: List<String> = listOf<String>(
      "urlRoot"
    )

    /**
     * Single optional field. A Picture with a null urlRoot is returned when the key is absent or
     * null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePlayerQueueMutation.Picture {
      var _urlRoot: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _urlRoot = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChangePlayerQueueMutation.Picture(_urlRoot)
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePlayerQueueMutation.Picture) {
      writer.name("urlRoot")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.urlRoot)
    }
  }

  public object HlsDrmContentKey : Adapter<ChangePlayerQueueMutation.HlsDrmContentKey> {
    public val RESPONSE_NAMES: List<String> = listOf<String>(
      "bitrate",
      "uri"
    )

    /**
     * Both bitrate and uri are required, with no nullable adapter, so every element of
     * hlsDrmContentKeys must carry both.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePlayerQueueMutation.HlsDrmContentKey {
      var _bitrate: Int? = null
      var _uri: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _bitrate = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _uri = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChangePlayerQueueMutation.HlsDrmContentKey(_bitrate!!, _uri!!)
    }

    /**
     * Writes bitrate and then uri. obj() in StreamInfo supplies the surrounding object for each
     * list element.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePlayerQueueMutation.HlsDrmContentKey) {
      writer.name("bitrate")
      IntAdapter.toJson(writer, customScalarAdapters, value.bitrate)
      writer.name("uri")
      StringAdapter.toJson(writer, customScalarAdapters, value.uri)
    }
  }
}
