/*
 * Converts the JSON response of PlaylistQuery into its nested data classes and back, with one
 * adapter object per level. Reading descends Data, then an optional Playlist, Items, a list of
 * Edge, Node and finally Cloudcast, each calling the next through obj(). Each fromJson loops on
 * selectName for its known field, then builds its class, and a missing required field throws a
 * NullPointerException at !!. The Cloudcast level is read from a buffered object so the fragment
 * adapter can reread it after __typename is taken.
 */
package com.melrolia.codaplayer.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.PlaylistQuery
import com.melrolia.codaplayer.fragment.CloudcastListItemImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object PlaylistQuery_ResponseAdapter {
  object Data : Adapter<PlaylistQuery.Data> {
    /**
     * selectName returns an index into this list, so branch 0 below stands for playlist and the
     * two must stay aligned.
     */
    val RESPONSE_NAMES = listOf("playlist")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistQuery.Data {
      var playlist: PlaylistQuery.Playlist? = null
      // The loop ends once selectName gives no listed index; if playlist never appeared it stays
      // null, which Data accepts.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the Playlist adapter with the begin and end of the JSON object, and
          // nullable() turns a JSON null into null first.
          0 -> playlist = Playlist.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistQuery.Data(
        playlist = playlist
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistQuery.Data) {
      // Only the field is written here; the caller opens and closes the surrounding object.
      writer.name("playlist")
      Playlist.obj().nullable().toJson(writer, customScalarAdapters, value.playlist)
    }
  }

  object Playlist : Adapter<PlaylistQuery.Playlist> {
    val RESPONSE_NAMES = listOf("items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistQuery.Playlist {
      var items: PlaylistQuery.Items? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // No nullable() here: items is required, so if the key never appears the !! below
          // throws.
          0 -> items = Items.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistQuery.Playlist(
        items = items!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistQuery.Playlist) {
      writer.name("items")
      Items.obj().toJson(writer, customScalarAdapters, value.items)
    }
  }

  object Items : Adapter<PlaylistQuery.Items> {
    val RESPONSE_NAMES = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistQuery.Items {
      var edges: List<PlaylistQuery.Edge>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array with one Edge object per element; an empty array gives an
          // empty list, while a missing edges key fails at !!.
          0 -> edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistQuery.Items(
        edges = edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistQuery.Items) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<PlaylistQuery.Edge> {
    val RESPONSE_NAMES = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistQuery.Edge {
      var node: PlaylistQuery.Node? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistQuery.Edge(
        node = node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistQuery.Edge) {
      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<PlaylistQuery.Node> {
    val RESPONSE_NAMES = listOf("cloudcast")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistQuery.Node {
      var cloudcast: PlaylistQuery.Cloudcast? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // buffered so the fragment adapter can rewind over the same object
          0 -> cloudcast = Cloudcast.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistQuery.Node(
        cloudcast = cloudcast!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistQuery.Node) {
      writer.name("cloudcast")
      // Cloudcast.toJson puts __typename and the fragment's fields into the one object this
      // wrapper opens.
      Cloudcast.obj(true).toJson(writer, customScalarAdapters, value.cloudcast)
    }
  }

  object Cloudcast : Adapter<PlaylistQuery.Cloudcast> {
    /**
     * Only __typename is taken on this first pass; the remaining keys of the object are left for
     * the fragment adapter after the rewind.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistQuery.Cloudcast {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Moves the buffered reader back to the start of the cloudcast object, so the fragment
      // adapter reads it from its first key; this relies on the obj(true) buffering used in Node.
      reader.rewind()
      // The fragment adapter reads the same object, and its whole result is kept as
      // cloudcastListItem.
      val cloudcastListItem = CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.fromJson(reader, customScalarAdapters)

      // The fragment is read before this point, so a response without __typename still throws at
      // !! afterwards.
      return PlaylistQuery.Cloudcast(
        __typename = __typename!!,
        cloudcastListItem = cloudcastListItem
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistQuery.Cloudcast) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before this call, so whatever the fragment adapter writes lands in the
      // same object as __typename.
      CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.toJson(writer, customScalarAdapters, value.cloudcastListItem)
    }
  }
}
