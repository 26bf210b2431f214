/*
 * Converts the JSON response of NewShowsQuery to and from its Kotlin classes, with one adapter
 * object per level of nesting. Control descends Data, Viewer, UploadNotifications, Edge, then
 * Node, and each fromJson hands its nested object to the next adapter. Node reads its __typename,
 * then rewinds the reader so the CloudcastListItem fragment adapter can parse the same object
 * again. Each toJson follows the same order, writing a field name before delegating its value.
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
import com.melrolia.codaplayer.NewShowsQuery
import com.melrolia.codaplayer.fragment.CloudcastListItemImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object NewShowsQuery_ResponseAdapter {

  object Data : Adapter<NewShowsQuery.Data> {
    /**
     * The position of a name in this list is the index that selectName returns, so it must match
     * the branch numbers in the when below.
     */
    val RESPONSE_NAMES: List<String> = listOf("viewer")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewShowsQuery.Data {
      var viewer: NewShowsQuery.Viewer? = null
      // selectName gives 0 for the one known name; any other result ends the loop, and the object
      // counts as read.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both viewer and uploadNotifications may be null, so a missing or null field still
          // yields an object.
          0 -> viewer = Viewer.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return NewShowsQuery.Data(
          viewer = viewer
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewShowsQuery.Data) {
      writer.name("viewer")
      Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
    }
  }

  object Viewer : Adapter<NewShowsQuery.Viewer> {
    val RESPONSE_NAMES: List<String> = listOf("uploadNotifications")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewShowsQuery.Viewer {
      var uploadNotifications: NewShowsQuery.UploadNotifications? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> uploadNotifications = UploadNotifications.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return NewShowsQuery.Viewer(
          uploadNotifications = uploadNotifications
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewShowsQuery.Viewer) {
      writer.name("uploadNotifications")
      UploadNotifications.obj().nullable().toJson(writer, customScalarAdapters,
          value.uploadNotifications)
    }
  }

  object UploadNotifications : Adapter<NewShowsQuery.UploadNotifications> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NewShowsQuery.UploadNotifications {
      var edges: List<NewShowsQuery.Edge?>? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself is required but its items may be null: [null, {...}] parses to a
          // two-element list whose first item is null.
          0 -> edges = Edge.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A missing edges field leaves the variable null, so the !! throws a NullPointerException
      // instead of building an object.
      return NewShowsQuery.UploadNotifications(
          edges = edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: NewShowsQuery.UploadNotifications) {
      writer.name("edges")
      Edge.obj().nullable().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<NewShowsQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NewShowsQuery.Edge {
      var node: NewShowsQuery.Node? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the node object so that Node.fromJson can rewind the reader. Node is
          // required here, unlike the nullable wrappers above.
          0 -> node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return NewShowsQuery.Edge(
          node = node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewShowsQuery.Edge) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<NewShowsQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewShowsQuery.Node {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Read the same object again to parse the fragment fields
      reader.rewind()
      // After the rewind, the fragment adapter reads the node object again from its start and
      // picks out its own fields.
      val cloudcastListItem = CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.fromJson(reader, customScalarAdapters)
      // __typename is required, so a node without it throws at the !! here.
      return NewShowsQuery.Node(
          __typename = __typename!!,
          cloudcastListItem = cloudcastListItem
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewShowsQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No field name is written first, so the fragment's fields go into the same JSON object,
      // after __typename.
      CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.toJson(writer, customScalarAdapters, value.cloudcastListItem)
    }
  }
}
