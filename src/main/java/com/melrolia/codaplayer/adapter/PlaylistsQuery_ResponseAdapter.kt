/*
 * Converts the JSON response of PlaylistsQuery into nested data classes and back, one adapter
 * object per level. Reading goes Data, Viewer, an optional Me, Playlists, a list of possibly null
 * Edge entries, Node and an optional Picture, each fromJson looping on selectName for its known
 * fields before building its class. Required fields are checked with !!, so a missing one throws a
 * NullPointerException after its object is read, while nullable fields simply stay null. toJson
 * walks the same chain, writing each field name followed by its value through the matching
 * adapter.
 */
package com.melrolia.codaplayer.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.PlaylistsQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object PlaylistsQuery_ResponseAdapter {
  object Data : Adapter<PlaylistsQuery.Data> {
    /**
     * selectName returns an index into this list, so branch 0 in fromJson stands for viewer.
     */
    val RESPONSE_NAMES = listOf("viewer")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Data {
      var viewer: PlaylistsQuery.Viewer? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> viewer = Viewer.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // viewer is required: if the key is missing the loop ends with it still null and !! throws
      // here.
      return PlaylistsQuery.Data(
        viewer = viewer!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Data) {
      writer.name("viewer")
      Viewer.obj().toJson(writer, customScalarAdapters, value.viewer)
    }
  }

  object Viewer : Adapter<PlaylistsQuery.Viewer> {
    val RESPONSE_NAMES = listOf("me")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Viewer {
      var me: PlaylistsQuery.Me? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // me may be JSON null; nullable() then yields null without reading an object, and Viewer
          // keeps that null.
          0 -> me = Me.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistsQuery.Viewer(
        me = me
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Viewer) {
      writer.name("me")
      Me.obj().nullable().toJson(writer, customScalarAdapters, value.me)
    }
  }

  object Me : Adapter<PlaylistsQuery.Me> {
    val RESPONSE_NAMES = listOf("playlists")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Me {
      var playlists: PlaylistsQuery.Playlists? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> playlists = Playlists.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistsQuery.Me(
        playlists = playlists!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Me) {
      writer.name("playlists")
      Playlists.obj().toJson(writer, customScalarAdapters, value.playlists)
    }
  }

  object Playlists : Adapter<PlaylistsQuery.Playlists> {
    val RESPONSE_NAMES = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Playlists {
      var edges: List<PlaylistsQuery.Edge?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Wrapper order matters: nullable() sits inside list(), so each array element may be
          // null, e.g. [null, {"node": …}] gives a two-entry list whose first entry is null, while
          // the list itself is still required.
          0 -> edges = Edge.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistsQuery.Playlists(
        edges = edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Playlists) {
      writer.name("edges")
      // The same wrapper order on writing turns null entries back into JSON nulls inside the
      // array.
      Edge.obj().nullable().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<PlaylistsQuery.Edge> {
    val RESPONSE_NAMES = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Edge {
      var node: PlaylistsQuery.Node? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistsQuery.Edge(
        node = node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Edge) {
      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<PlaylistsQuery.Node> {
    /**
     * Indices 0, 1 and 2 map to id, name and picture; the when branches below must stay aligned
     * with this order.
     */
    val RESPONSE_NAMES = listOf("id", "name", "picture")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Node {
      var id: String? = null
      var name: String? = null
      var picture: PlaylistsQuery.Picture? = null
      while(true) {
        // Keys may arrive in any order; each branch stores its value and the loop continues until
        // no listed name remains.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> picture = Picture.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id and name are required strings and throw at !! if absent, while a missing or null
      // picture is passed on as null.
      return PlaylistsQuery.Node(
        id = id!!,
        name = name!!,
        picture = picture
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Node) {
      // Fields are written in the fixed order id, name, picture, whatever order they were read in.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("picture")
      Picture.obj().nullable().toJson(writer, customScalarAdapters, value.picture)
    }
  }

  object Picture : Adapter<PlaylistsQuery.Picture> {
    val RESPONSE_NAMES = listOf("urlRoot")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Picture {
      var urlRoot: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // urlRoot uses the nullable string adapter, so a JSON null gives a Picture with a null
          // urlRoot, which differs from picture itself being null on Node.
          0 -> urlRoot = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A Picture object with no urlRoot key still yields a Picture, with urlRoot left null.
      return PlaylistsQuery.Picture(
        urlRoot = urlRoot
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Picture) {
      writer.name("urlRoot")
      // A null urlRoot is written as an explicit JSON null rather than being left out.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.urlRoot)
    }
  }
}
