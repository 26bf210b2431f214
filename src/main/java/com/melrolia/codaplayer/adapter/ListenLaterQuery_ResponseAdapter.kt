/*
 * Converts the JSON response of the listen-later query to and from nested Kotlin objects, with one
 * adapter object per level. Data holds an optional viewer, Viewer holds an optional listenLaters,
 * ListenLaters holds a required list of optional edges, Edge holds a required node, and Node holds
 * a typename plus the CloudcastListItem fragment. Each fromJson loops on selectName and reads the
 * field at index 0, stops when anything else comes back, then builds its type. Each toJson writes
 * the same names in the same order. Node needs the buffered reader that Edge sets up.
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
import com.melrolia.codaplayer.ListenLaterQuery
import com.melrolia.codaplayer.fragment.CloudcastListItem
import com.melrolia.codaplayer.fragment.CloudcastListItemImpl_ResponseAdapter

public object ListenLaterQuery_ResponseAdapter {
  public object Data : Adapter<ListenLaterQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("viewer")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ListenLaterQuery.Data {
      // Stays null if "viewer" never appears or its JSON value is null, because the adapter is
      // wrapped in nullable().
      var viewer: ListenLaterQuery.Viewer? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> viewer = Viewer.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return ListenLaterQuery.Data(
        viewer = viewer
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ListenLaterQuery.Data,
    ) {
      writer.name("viewer")
      // A null viewer is written as a JSON null under the name just written, so the key is always
      // present in the output.
      Viewer.obj().nullable().toJson(writer, customScalarAdapters,
          value.viewer)
    }
  }

  public object Viewer : Adapter<ListenLaterQuery.Viewer> {
    public val RESPONSE_NAMES: List<String> = listOf("listenLaters")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ListenLaterQuery.Viewer {
      var listenLaters: ListenLaterQuery.ListenLaters? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> listenLaters = ListenLaters.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return ListenLaterQuery.Viewer(
        listenLaters = listenLaters
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ListenLaterQuery.Viewer,
    ) {
      writer.name("listenLaters")
      ListenLaters.obj().nullable().toJson(writer, customScalarAdapters,
          value.listenLaters)
    }
  }

  public object ListenLaters : Adapter<ListenLaterQuery.ListenLaters> {
    public val RESPONSE_NAMES: List<String> = listOf("edges")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ListenLaterQuery.ListenLaters {
      // The list itself is required, but nullable() inside list() lets any single element be null,
      // as in [edge, null, edge].
      var edges: List<ListenLaterQuery.Edge?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> edges = Edge.obj().nullable().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Throws a NullPointerException if the object had no "edges" field, since the loop never
      // assigned it.
      return ListenLaterQuery.ListenLaters(
        edges = edges!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ListenLaterQuery.ListenLaters,
    ) {
      writer.name("edges")
      Edge.obj().nullable().list().toJson(writer, customScalarAdapters,
          value.edges)
    }
  }

  public object Edge : Adapter<ListenLaterQuery.Edge> {
    public val RESPONSE_NAMES: List<String> = listOf("node")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ListenLaterQuery.Edge {
      var node: ListenLaterQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole node object before Node reads it, which lets Node rewind
          // the reader afterwards.
          0 -> node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // node!! fails when "node" is missing or null, because obj(true) has no nullable() wrapper
      // here.
      return ListenLaterQuery.Edge(
        node = node!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ListenLaterQuery.Edge,
    ) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  public object Node : Adapter<ListenLaterQuery.Node> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ListenLaterQuery.Node {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only __typename is selected, so the node's other fields are left for the fragment
          // adapter on the second pass.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read again from the start of the buffered object
      val __CloudcastListItem: CloudcastListItem = CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.fromJson(reader.apply { rewind() }, customScalarAdapters)
      // __typename!! fails if the buffered object had no "__typename" field.
      return ListenLaterQuery.Node(
        __typename = __typename!!,
        cloudcastListItem = __CloudcastListItem
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ListenLaterQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written straight after __typename into the same JSON object, not
      // under a nested key. This keeps the flat shape that fromJson reads back.
      CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.toJson(writer, customScalarAdapters,
          value.cloudcastListItem)
    }
  }
}
