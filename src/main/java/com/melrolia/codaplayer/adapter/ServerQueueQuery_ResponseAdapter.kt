/*
 * Converts the JSON response of ServerQueueQuery to and from its Kotlin model classes using Apollo
 * Kotlin adapters, with one adapter object per nested selection. Reading starts at Data and
 * descends through Viewer, PlayerQueue, Queue and Cloudcast down to the leaf adapters. Each nested
 * adapter is wrapped in obj(), so the library opens and closes the JSON object while these loops
 * read only its members. Every fromJson collects values into local nullable variables in whatever
 * order the keys arrive, then builds the model and forces required fields with !!. Every toJson
 * writes the same fields back in the order of its RESPONSE_NAMES list.
 */
@file:Suppress(
    "NAME_SHADOWING",
    "UNUSED_ANONYMOUS_PARAMETER",
    "LocalVariableName",
    "RedundantExplicitType",
    "LocalVariableType",
    "CanBeVal",
    "RedundantVisibilityModifier",
    "EnumEntryName",
    "RedundantUnitReturnType",
    "UnnecessaryVariable",
    "PropertyName",
    "UNCHECKED_CAST",
    "ConvertToStringTemplate",
)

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
import com.melrolia.codaplayer.ServerQueueQuery
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.DownloadRestrictedReasonEnum
import com.melrolia.codaplayer.type.adapter.AudioQualityEnum_ResponseAdapter
import com.melrolia.codaplayer.type.adapter.AudioTypeEnum_ResponseAdapter
import com.melrolia.codaplayer.type.adapter.DownloadRestrictedReasonEnum_ResponseAdapter

/**
 * Groups the adapters so they can refer to each other by bare name; for example, Cloudcast uses
 * StreamInfo, Owner, Picture and CreatorAttributions declared further down.
 */
object ServerQueueQuery_ResponseAdapter {
  object Data : Adapter<ServerQueueQuery.Data> {
    /**
     * A key's position in this list is the index that selectName returns, so each numbered when
     * branch must match that position; inserting a key in the middle shifts every later index, and
     * the branches must be renumbered with it.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "viewer",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.Data {
      // Starts as null so that a response with no viewer key is caught by the !! when the model is
      // built.
      var _viewer: ServerQueueQuery.Viewer? = null
      // Repeats until selectName returns -1 at the end of the object; the reader skips keys that
      // are not in RESPONSE_NAMES, and a repeated key overwrites the earlier value.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() calls beginObject and endObject around the Viewer adapter, whose own loop then
          // sees only the members.
          0 -> _viewer = Viewer.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // viewer is required. A missing key throws NullPointerException here, and a JSON null is not
      // accepted either, because the adapter has no nullable() wrapper.
      return ServerQueueQuery.Data(
        viewer = _viewer!!
      )
    }

    /**
     * Writes only the member name and its value; the braces around Data are not written here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.Data) {
      writer.name("viewer")
      Viewer.obj().toJson(writer, customScalarAdapters, value.viewer)
    }
  }

  /**
   * Reads the single required playerQueue object under viewer, following the same read and write
   * pattern as Data.
   */
  object Viewer : Adapter<ServerQueueQuery.Viewer> {
    val RESPONSE_NAMES: List<String> = listOf(
      "playerQueue",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.Viewer {
      var _playerQueue: ServerQueueQuery.PlayerQueue? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _playerQueue = PlayerQueue.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing playerQueue key fails here in the same way as viewer does in Data.
      return ServerQueueQuery.Viewer(
        playerQueue = _playerQueue!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.Viewer) {
      writer.name("playerQueue")
      PlayerQueue.obj().toJson(writer, customScalarAdapters, value.playerQueue)
    }
  }

  /**
   * Unlike the levels above it, every field here is optional, so nothing is forced with !!, and an
   * empty object yields a PlayerQueue whose three fields are null.
   */
  object PlayerQueue : Adapter<ServerQueueQuery.PlayerQueue> {
    val RESPONSE_NAMES: List<String> = listOf(
      "currentIndex",
      "lastModified",
      "queue",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.PlayerQueue {
      var _currentIndex: Int? = null
      // lastModified is read untyped by NullableAnyAdapter, so callers receive whatever JSON value
      // arrived, such as a number, string, map, list or null, and must check its type themselves.
      var _lastModified: kotlin.Any? = null
      var _queue: List<ServerQueueQuery.Queue?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentIndex = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastModified = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          // The chain reads from the inside out: obj() parses one Queue object, nullable() allows
          // a null element, list() reads the array, and the outer nullable() allows the whole
          // field to be null. For example, [null, {...}] gives a two-item list whose first item is
          // null, while "queue": null gives null.
          2 -> _queue = Queue.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ServerQueueQuery.PlayerQueue(
        currentIndex = _currentIndex,
        lastModified = _lastModified,
        queue = _queue
      )
    }

    /**
     * Nulls are written explicitly, so a PlayerQueue read from {} is written back as three keys
     * with null values rather than as an empty object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.PlayerQueue) {
      writer.name("currentIndex")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.currentIndex)
      writer.name("lastModified")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.lastModified)
      writer.name("queue")
      // Uses the same wrapper chain as the read path, so both null elements and a null list
      // survive a write followed by a read.
      Queue.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.queue)
    }
  }

  /**
   * Each queue entry pairs a required Cloudcast with an optional, untyped situation value.
   */
  object Queue : Adapter<ServerQueueQuery.Queue> {
    val RESPONSE_NAMES: List<String> = listOf(
      "cloudcast",
      "situation",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.Queue {
      var _cloudcast: ServerQueueQuery.Cloudcast? = null
      var _situation: kotlin.Any? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cloudcast = Cloudcast.obj().fromJson(reader, customScalarAdapters)
          // situation is read by NullableAnyAdapter, like lastModified, so its type is known only
          // at run time.
          1 -> _situation = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // cloudcast is forced here, so an entry object that lacks the key throws, even though the
      // enclosing list accepts entries that are themselves null.
      return ServerQueueQuery.Queue(
        cloudcast = _cloudcast!!,
        situation = _situation
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.Queue) {
      writer.name("cloudcast")
      Cloudcast.obj().toJson(writer, customScalarAdapters, value.cloudcast)
      writer.name("situation")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.situation)
    }
  }

  /**
   * Carries the most fields and mixes required with optional ones. Whether a field is required
   * shows in two places: in the adapter used to read it (StringAdapter or NullableStringAdapter,
   * with or without nullable()) and in the !! when the model is built.
   */
  object Cloudcast : Adapter<ServerQueueQuery.Cloudcast> {
    /**
     * Fifteen keys with indices 0 to 14, matched one to one by the when branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf(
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
      "creatorAttributions",
      "waveformUrl",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.Cloudcast {
      var _id: String? = null
      var _name: String? = null
      var _slug: String? = null
      var _currentPosition: Int? = null
      var _audioLength: Int? = null
      var _streamInfo: ServerQueueQuery.StreamInfo? = null
      var _owner: ServerQueueQuery.Owner? = null
      var _picture: ServerQueueQuery.Picture? = null
      var _download: Boolean? = null
      var _downloadRestrictedReason: DownloadRestrictedReasonEnum? = null
      var _isDownloadable: Boolean? = null
      var _audioQuality: AudioQualityEnum? = null
      var _audioType: AudioTypeEnum? = null
      var _creatorAttributions: ServerQueueQuery.CreatorAttributions? = null
      var _waveformUrl: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter reads a non-null string, so a JSON null for id, name or slug fails while
          // reading rather than at the !!.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
          // currentPosition uses IntAdapter, whereas audioLength on the next branch uses the
          // nullable variant, so only audioLength may be null.
          3 -> _currentPosition = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _audioLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null stand for a missing stream; otherwise obj() reads the
          // StreamInfo object.
          5 -> _streamInfo = StreamInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _owner = Owner.obj().fromJson(reader, customScalarAdapters)
          7 -> _picture = Picture.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _download = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Optional enums wrap their enum adapter in nullable(), so a JSON null becomes null
          // without reaching the enum adapter; audioType below has no such wrapper and is
          // required.
          9 -> _downloadRestrictedReason = DownloadRestrictedReasonEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          10 -> _isDownloadable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> _audioQuality = AudioQualityEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          12 -> _audioType = AudioTypeEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // creatorAttributions must be an object, although the edges list inside it may contain
          // null entries.
          13 -> _creatorAttributions = CreatorAttributions.obj().fromJson(reader, customScalarAdapters)
          14 -> _waveformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Eight fields are forced with !!: id, name, slug, currentPosition, owner, download,
      // audioType and creatorAttributions. If any of their keys is absent, construction throws
      // NullPointerException only after the whole object has been read.
      return ServerQueueQuery.Cloudcast(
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
        creatorAttributions = _creatorAttributions!!,
        waveformUrl = _waveformUrl
      )
    }

    /**
     * Writes all fifteen keys in list order, including nulls for the optional ones, each with the
     * same adapter used to read it, so fromJson can read the output back.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.Cloudcast) {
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
      writer.name("creatorAttributions")
      CreatorAttributions.obj().toJson(writer, customScalarAdapters, value.creatorAttributions)
      writer.name("waveformUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.waveformUrl)
    }
  }

  /**
   * Every address field in the stream info is optional; only uuid and the hlsDrmContentKeys list
   * are required.
   */
  object StreamInfo : Adapter<ServerQueueQuery.StreamInfo> {
    val RESPONSE_NAMES: List<String> = listOf(
      "hash",
      "hlsUrl",
      "dashUrl",
      "hlsDrmUrl",
      "dashDrmUrl",
      "url",
      "uuid",
      "hlsDrmContentKeys",
      "dashDrmPssh",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.StreamInfo {
      var _hash: String? = null
      var _hlsUrl: String? = null
      var _dashUrl: String? = null
      var _hlsDrmUrl: String? = null
      var _dashDrmUrl: String? = null
      var _url: String? = null
      var _uuid: String? = null
      var _hlsDrmContentKeys: List<ServerQueueQuery.HlsDrmContentKey>? = null
      var _dashDrmPssh: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hash = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hlsUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _dashUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _hlsDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _dashDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _uuid = StringAdapter.fromJson(reader, customScalarAdapters)
          // list() without nullable() means neither the array nor its elements may be null; an
          // empty array is accepted and yields an empty list.
          7 -> _hlsDrmContentKeys = HlsDrmContentKey.obj().list().fromJson(reader, customScalarAdapters)
          8 -> _dashDrmPssh = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing uuid key or hlsDrmContentKeys key throws here, after the rest of the object has
      // been read.
      return ServerQueueQuery.StreamInfo(
        hash = _hash,
        hlsUrl = _hlsUrl,
        dashUrl = _dashUrl,
        hlsDrmUrl = _hlsDrmUrl,
        dashDrmUrl = _dashDrmUrl,
        url = _url,
        uuid = _uuid!!,
        hlsDrmContentKeys = _hlsDrmContentKeys!!,
        dashDrmPssh = _dashDrmPssh
      )
    }

    /**
     * The key order matches RESPONSE_NAMES, and nulls are written explicitly for each of the seven
     * optional strings.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.StreamInfo) {
      writer.name("hash")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hash)
      writer.name("hlsUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hlsUrl)
      writer.name("dashUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashUrl)
      writer.name("hlsDrmUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hlsDrmUrl)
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

  /**
   * Both fields are required: {"bitrate": 128} with no uri is read without error and then throws
   * at the !! for uri.
   */
  object HlsDrmContentKey : Adapter<ServerQueueQuery.HlsDrmContentKey> {
    val RESPONSE_NAMES: List<String> = listOf(
      "bitrate",
      "uri",
    )

    /**
     * Each call reads one element of the hlsDrmContentKeys array, because the list() wrapper in
     * StreamInfo invokes it once per element.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.HlsDrmContentKey {
      var _bitrate: Int? = null
      var _uri: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _bitrate = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _uri = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ServerQueueQuery.HlsDrmContentKey(
        bitrate = _bitrate!!,
        uri = _uri!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.HlsDrmContentKey) {
      writer.name("bitrate")
      IntAdapter.toJson(writer, customScalarAdapters, value.bitrate)
      writer.name("uri")
      StringAdapter.toJson(writer, customScalarAdapters, value.uri)
    }
  }

  /**
   * All three fields are required non-null strings, so the owner object must include id,
   * displayName and username.
   */
  object Owner : Adapter<ServerQueueQuery.Owner> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "displayName",
      "username",
    )

    /**
     * A JSON null for any of the three keys fails inside StringAdapter, and a missing key fails at
     * the !! below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.Owner {
      var _id: String? = null
      var _displayName: String? = null
      var _username: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _username = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ServerQueueQuery.Owner(
        id = _id!!,
        displayName = _displayName!!,
        username = _username!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.Owner) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("username")
      StringAdapter.toJson(writer, customScalarAdapters, value.username)
    }
  }

  /**
   * The only field is optional, so {} yields Picture(urlRoot = null); Cloudcast separately allows
   * the whole picture to be null.
   */
  object Picture : Adapter<ServerQueueQuery.Picture> {
    val RESPONSE_NAMES: List<String> = listOf(
      "urlRoot",
    )

    /**
     * The loop accepts urlRoot as a string or as null via NullableStringAdapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.Picture {
      var _urlRoot: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _urlRoot = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ServerQueueQuery.Picture(
        urlRoot = _urlRoot
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.Picture) {
      writer.name("urlRoot")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.urlRoot)
    }
  }

  /**
   * The edges list is required, but its entries may be null: [] gives an empty list, [null] gives
   * a one-item list holding null, and a missing edges key throws.
   */
  object CreatorAttributions : Adapter<ServerQueueQuery.CreatorAttributions> {
    val RESPONSE_NAMES: List<String> = listOf(
      "edges",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.CreatorAttributions {
      var _edges: List<ServerQueueQuery.Edge?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the queue field, there is no outer nullable(), so "edges": null is rejected
          // while reading.
          0 -> _edges = Edge.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ServerQueueQuery.CreatorAttributions(
        edges = _edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.CreatorAttributions) {
      writer.name("edges")
      Edge.obj().nullable().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  /**
   * Each edge that is not null must carry a node object; a null edge is handled by the nullable()
   * in CreatorAttributions and never reaches this adapter.
   */
  object Edge : Adapter<ServerQueueQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf(
      "node",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.Edge {
      // Stays null only if the node key is absent, in which case the !! below throws.
      var _node: ServerQueueQuery.Node? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ServerQueueQuery.Edge(
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.Edge) {
      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * The last level of the attribution chain, holding a single required displayName string.
   */
  object Node : Adapter<ServerQueueQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf(
      "displayName",
    )

    /**
     * Reads displayName with StringAdapter, so both a JSON null and a missing key end in an
     * exception.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerQueueQuery.Node {
      var _displayName: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ServerQueueQuery.Node(
        displayName = _displayName!!
      )
    }

    /**
     * Writes the single displayName member; the braces come from the obj() wrapper used by Edge.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerQueueQuery.Node) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }
}
