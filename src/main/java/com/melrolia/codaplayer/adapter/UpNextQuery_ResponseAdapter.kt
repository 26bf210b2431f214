/*
 * Converts the JSON response of UpNextQuery into its nested model classes and back, with one
 * adapter object per selection level. Data reads viewer, Viewer reads playerQueue, and PlayerQueue
 * reads an optional suggestedUpNext, which holds a Cloudcast with its stream, owner, picture and
 * creator attribution children. Each fromJson gathers fields into local nullable variables in
 * whatever order the JSON gives them, then builds the model and applies !! to required fields, so
 * an absent one throws instead of yielding a partial object. Each toJson writes the same fields
 * back in the fixed RESPONSE_NAMES order. Child adapters are called through obj(), which opens and
 * closes the nested JSON object, so these methods handle only the names and values inside it.
 * Adapters keep no state between calls, since every variable is local.
 */
package com.melrolia.codaplayer.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.UpNextQuery
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.adapter.AudioQualityEnum_ResponseAdapter
import com.melrolia.codaplayer.type.adapter.AudioTypeEnum_ResponseAdapter

/**
 * Holds only nested stateless adapters. Data is the entry point, and its result carries the whole
 * tree below it.
 */
object UpNextQuery_ResponseAdapter {
  object Data : Adapter<UpNextQuery.Data> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.Data {
      // Starts null so the !! below can tell an absent viewer from one that was read. A duplicate
      // key simply overwrites the earlier value.
      var _viewer: UpNextQuery.Viewer? = null
      while (true) {
        // selectName returns the position of the current field name in RESPONSE_NAMES, so branch 0
        // means "viewer". Any other result ends the loop, and that is how reading of this object
        // stops.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _viewer = Viewer.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws NullPointerException if no viewer field was read, so a response without it never
      // yields a Data.
      return UpNextQuery.Data(
        viewer = _viewer!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpNextQuery.Data
    ) {
      // Writes only the field name and value. This method neither opens nor closes an object
      // itself.
      writer.name("viewer")
      Viewer.obj().toJson(writer, customScalarAdapters, value.viewer)
    }

    /**
     * The order here must match the when branches in fromJson. Adding a field means appending a
     * name and a branch with the next index.
     */
    val RESPONSE_NAMES: List<String> = listOf("viewer")
  }

  object Viewer : Adapter<UpNextQuery.Viewer> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.Viewer {
      var _playerQueue: UpNextQuery.PlayerQueue? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // PlayerQueue has no nullable() wrapper, so it needs an object value. Absence is caught
          // by the !! below.
          0 -> _playerQueue = PlayerQueue.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpNextQuery.Viewer(
        playerQueue = _playerQueue!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpNextQuery.Viewer
    ) {
      writer.name("playerQueue")
      PlayerQueue.obj().toJson(writer, customScalarAdapters, value.playerQueue)
    }

    val RESPONSE_NAMES: List<String> = listOf("playerQueue")
  }

  /**
   * The one level in the chain whose child may be null.
   */
  object PlayerQueue : Adapter<UpNextQuery.PlayerQueue> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.PlayerQueue {
      var _suggestedUpNext: UpNextQuery.SuggestedUpNext? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() consumes a JSON null and returns null without calling SuggestedUpNext. Both
          // a missing key and an explicit null therefore leave _suggestedUpNext null, which the
          // constructor accepts without !!.
          0 -> _suggestedUpNext = SuggestedUpNext.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpNextQuery.PlayerQueue(
        suggestedUpNext = _suggestedUpNext
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpNextQuery.PlayerQueue
    ) {
      writer.name("suggestedUpNext")
      // A null suggestedUpNext is written as JSON null rather than left out, so the key is always
      // present in the output.
      SuggestedUpNext.obj().nullable().toJson(writer, customScalarAdapters, value.suggestedUpNext)
    }

    val RESPONSE_NAMES: List<String> = listOf("suggestedUpNext")
  }

  object SuggestedUpNext : Adapter<UpNextQuery.SuggestedUpNext> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.SuggestedUpNext {
      var _branded: Boolean? = null
      var _promoted: Boolean? = null
      var _melroliaAd: Boolean? = null
      var _upNextSource: String? = null
      var _upNextSourceExperiment: String? = null
      var _upNextSourceVersion: String? = null
      var _cloudcast: UpNextQuery.Cloudcast? = null
      while (true) {
        // Fields may arrive in any order. For example,
        // {"promoted":true,"cloudcast":{...},"branded":false} makes selectName return 1, then 6,
        // then 0, and each index lands in its own variable.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _branded = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _promoted = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _melroliaAd = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter accepts a JSON null. The StringAdapter used for
          // upNextSourceVersion needs a real string.
          3 -> _upNextSource = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _upNextSourceExperiment = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _upNextSourceVersion = StringAdapter.fromJson(reader, customScalarAdapters)
          // cloudcast is read without nullable(), so a null here fails even though the surrounding
          // SuggestedUpNext may itself be null.
          6 -> _cloudcast = Cloudcast.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // branded, promoted, melroliaAd, upNextSourceVersion and cloudcast are required, and the !!
      // fails on absence. upNextSource and upNextSourceExperiment may be missing or null. Note
      // that upNextSourceVersion is required even though upNextSource is not.
      return UpNextQuery.SuggestedUpNext(
        branded = _branded!!,
        promoted = _promoted!!,
        melroliaAd = _melroliaAd!!,
        upNextSource = _upNextSource,
        upNextSourceExperiment = _upNextSourceExperiment,
        upNextSourceVersion = _upNextSourceVersion!!,
        cloudcast = _cloudcast!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpNextQuery.SuggestedUpNext
    ) {
      // Fields are written in RESPONSE_NAMES order no matter the order they were read in, and
      // nullable ones are written as JSON null. A read followed by a write can change key order
      // but keeps every key.
      writer.name("branded")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.branded)

      writer.name("promoted")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.promoted)

      writer.name("melroliaAd")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.melroliaAd)

      writer.name("upNextSource")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.upNextSource)

      writer.name("upNextSourceExperiment")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.upNextSourceExperiment)

      writer.name("upNextSourceVersion")
      StringAdapter.toJson(writer, customScalarAdapters, value.upNextSourceVersion)

      writer.name("cloudcast")
      Cloudcast.obj().toJson(writer, customScalarAdapters, value.cloudcast)
    }

    /**
     * Seven names, matching indices 0 to 6 in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("branded", "promoted", "melroliaAd", "upNextSource", "upNextSourceExperiment", "upNextSourceVersion", "cloudcast")
  }

  /**
   * Carries most of the payload, and its children are a mix of required and optional objects.
   */
  object Cloudcast : Adapter<UpNextQuery.Cloudcast> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.Cloudcast {
      // One local for each of the eleven names in RESPONSE_NAMES. Those read through a nullable
      // adapter may stay null, and the rest must be filled for the !! in the constructor call.
      var _name: String? = null
      var _slug: String? = null
      var _id: String? = null
      var _streamInfo: UpNextQuery.StreamInfo? = null
      var _owner: UpNextQuery.Owner? = null
      var _picture: UpNextQuery.Picture? = null
      var _audioLength: Int? = null
      var _audioQuality: AudioQualityEnum? = null
      var _audioType: AudioTypeEnum? = null
      var _waveformUrl: String? = null
      var _creatorAttributions: UpNextQuery.CreatorAttributions? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // streamInfo and picture may be null or absent. owner and creatorAttributions, read
          // without nullable(), must be objects.
          3 -> _streamInfo = StreamInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _owner = Owner.obj().fromJson(reader, customScalarAdapters)
          5 -> _picture = Picture.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _audioLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // audioQuality is wrapped in nullable(), but audioType at index 8 is not, so a null
          // audioQuality is kept while a null audioType cannot be read.
          7 -> _audioQuality = AudioQualityEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          8 -> _audioType = AudioTypeEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          9 -> _waveformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _creatorAttributions = CreatorAttributions.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Named arguments are evaluated in source order, so the first missing field among name,
      // slug, id, owner, audioType and creatorAttributions throws. streamInfo, picture,
      // audioLength, audioQuality and waveformUrl pass through as null.
      return UpNextQuery.Cloudcast(
        name = _name!!,
        slug = _slug!!,
        id = _id!!,
        streamInfo = _streamInfo,
        owner = _owner!!,
        picture = _picture,
        audioLength = _audioLength,
        audioQuality = _audioQuality,
        audioType = _audioType!!,
        waveformUrl = _waveformUrl,
        creatorAttributions = _creatorAttributions!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpNextQuery.Cloudcast
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("streamInfo")
      // Each child is written through the same wrapper chain that read it, so a null streamInfo or
      // picture becomes JSON null.
      StreamInfo.obj().nullable().toJson(writer, customScalarAdapters, value.streamInfo)

      writer.name("owner")
      Owner.obj().toJson(writer, customScalarAdapters, value.owner)

      writer.name("picture")
      Picture.obj().nullable().toJson(writer, customScalarAdapters, value.picture)

      writer.name("audioLength")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.audioLength)

      writer.name("audioQuality")
      AudioQualityEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.audioQuality)

      writer.name("audioType")
      AudioTypeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.audioType)

      writer.name("waveformUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.waveformUrl)

      writer.name("creatorAttributions")
      CreatorAttributions.obj().toJson(writer, customScalarAdapters, value.creatorAttributions)
    }

    /**
     * Eleven names, matching indices 0 to 10 in fromJson. Keep both lists in step when editing.
     */
    val RESPONSE_NAMES: List<String> = listOf("name", "slug", "id", "streamInfo", "owner", "picture", "audioLength", "audioQuality", "audioType", "waveformUrl", "creatorAttributions")
  }

  object StreamInfo : Adapter<UpNextQuery.StreamInfo> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.StreamInfo {
      // Every URL field and dashDrmPssh is optional. Only hlsDrmContentKeys must be present.
      var _dashUrl: String? = null
      var _hlsUrl: String? = null
      var _hlsDrmUrl: String? = null
      var _url: String? = null
      var _dashDrmUrl: String? = null
      var _hlsDrmContentKeys: List<UpNextQuery.HlsDrmContentKey>? = null
      var _dashDrmPssh: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dashUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hlsUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _hlsDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _dashDrmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and applies HlsDrmContentKey.obj() to each element. Neither
          // the list nor its elements are nullable, so an empty array gives an empty list but a
          // null array or a null entry cannot be read. Example: [{"bitrate":64,"uri":"k"}] yields
          // one key with bitrate 64.
          5 -> _hlsDrmContentKeys = HlsDrmContentKey.obj().list().fromJson(reader, customScalarAdapters)
          6 -> _dashDrmPssh = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An absent hlsDrmContentKeys key throws here, even though every other stream field may be
      // missing.
      return UpNextQuery.StreamInfo(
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
      value: UpNextQuery.StreamInfo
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
      // Written as a JSON array, which is empty when the list is empty.
      HlsDrmContentKey.obj().list().toJson(writer, customScalarAdapters, value.hlsDrmContentKeys)

      writer.name("dashDrmPssh")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dashDrmPssh)
    }

    val RESPONSE_NAMES: List<String> = listOf("dashUrl", "hlsUrl", "hlsDrmUrl", "url", "dashDrmUrl", "hlsDrmContentKeys", "dashDrmPssh")
  }

  object HlsDrmContentKey : Adapter<UpNextQuery.HlsDrmContentKey> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.HlsDrmContentKey {
      var _bitrate: Int? = null
      var _uri: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter returns a non-null Int, so a JSON null bitrate cannot be read.
          0 -> _bitrate = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _uri = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required, so a key object missing either one throws.
      return UpNextQuery.HlsDrmContentKey(
        bitrate = _bitrate!!,
        uri = _uri!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpNextQuery.HlsDrmContentKey
    ) {
      writer.name("bitrate")
      IntAdapter.toJson(writer, customScalarAdapters, value.bitrate)

      writer.name("uri")
      StringAdapter.toJson(writer, customScalarAdapters, value.uri)
    }

    val RESPONSE_NAMES: List<String> = listOf("bitrate", "uri")
  }

  object Owner : Adapter<UpNextQuery.Owner> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.Owner {
      var _id: String? = null
      var _displayName: String? = null
      var _username: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _username = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three strings are required. Nothing in this file catches the exception, so an owner
      // without username fails the Cloudcast and, through it, the whole Data read.
      return UpNextQuery.Owner(
        id = _id!!,
        displayName = _displayName!!,
        username = _username!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpNextQuery.Owner
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("username")
      StringAdapter.toJson(writer, customScalarAdapters, value.username)
    }

    val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "username")
  }

  object Picture : Adapter<UpNextQuery.Picture> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.Picture {
      var _urlRoot: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Picture has a single optional field, so {} and {"urlRoot":null} both give a Picture
          // whose urlRoot is null. A null picture object is handled by the nullable() wrapper in
          // Cloudcast instead.
          0 -> _urlRoot = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpNextQuery.Picture(
        urlRoot = _urlRoot
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpNextQuery.Picture
    ) {
      writer.name("urlRoot")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.urlRoot)
    }

    val RESPONSE_NAMES: List<String> = listOf("urlRoot")
  }

  object CreatorAttributions : Adapter<UpNextQuery.CreatorAttributions> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.CreatorAttributions {
      var _edges: List<UpNextQuery.Edge?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The wrapper order matters. nullable() wraps each element and list() wraps that, giving
          // a required list whose entries may be null. Example:
          // [{"node":{"displayName":"A"}},null] yields a two-element list whose second entry is
          // null.
          0 -> _edges = Edge.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike its entries, the edges list itself must be present.
      return UpNextQuery.CreatorAttributions(
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpNextQuery.CreatorAttributions
    ) {
      writer.name("edges")
      // Uses the same wrapper chain as reading, so null entries are written back as null inside
      // the array.
      Edge.obj().nullable().list().toJson(writer, customScalarAdapters, value.edges)
    }

    val RESPONSE_NAMES: List<String> = listOf("edges")
  }

  object Edge : Adapter<UpNextQuery.Edge> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.Edge {
      var _node: UpNextQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node is required, so an edge object without it throws, even though an edge may itself
          // be null in the list.
          0 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpNextQuery.Edge(
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpNextQuery.Edge
    ) {
      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }

    val RESPONSE_NAMES: List<String> = listOf("node")
  }

  object Node : Adapter<UpNextQuery.Node> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpNextQuery.Node {
      var _displayName: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // displayName must be a non-null string, and a missing one throws at the !! below.
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpNextQuery.Node(
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpNextQuery.Node
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }

    val RESPONSE_NAMES: List<String> = listOf("displayName")
  }
}
