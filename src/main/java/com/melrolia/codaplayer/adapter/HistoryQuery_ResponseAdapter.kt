/*
 * Parses and serializes the JSON response of HistoryQuery through a chain of Adapter objects. The
 * chain runs Data, Viewer, Me, ListeningHistory, a list of Edge, Node, and ends at Cloudcast. Each
 * fromJson loops over its object's keys with selectName, parses the field it knows with the child
 * adapter, and then builds the typed result, throwing on any missing required field. Cloudcast
 * reads __typename, rewinds, and reads the same object again through the CloudcastListItem
 * fragment adapter. For that to work, Node must wrap Cloudcast in a buffered obj(true) adapter.
 * Each toJson writes fields in the same order that fromJson expects.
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
import com.melrolia.codaplayer.HistoryQuery
import com.melrolia.codaplayer.fragment.CloudcastListItemImpl_ResponseAdapter

object HistoryQuery_ResponseAdapter {

  /**
   * @return [HistoryQuery.Cloudcast]
   */
  object Cloudcast : Adapter<HistoryQuery.Cloudcast> {
    /**
     * Index 0 here matches the `0 ->` branch below. Keys not in this list are skipped by
     * selectName.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HistoryQuery.Cloudcast {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This call needs the reader to be buffered. Node provides that by calling
      // Cloudcast.obj(true), so the fragment adapter can start over at the object's first key.
      reader.rewind()
      // The fragment adapter reads the fields the loop above skipped. Its result is stored next to
      // __typename in the same Cloudcast value.
      val cloudcastListItem = CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.fromJson(reader, customScalarAdapters)

      return HistoryQuery.Cloudcast(
        __typename = __typename!!,
        cloudcastListItem = cloudcastListItem
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HistoryQuery.Cloudcast
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the object that already holds __typename, so the
      // output stays one flat JSON object, as fromJson expects.
      CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.toJson(writer, customScalarAdapters, value.cloudcastListItem)
    }
  }

  /**
   * @return [HistoryQuery.Data]
   */
  object Data : Adapter<HistoryQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "viewer"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HistoryQuery.Data {
      var viewer: HistoryQuery.Viewer? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> viewer = Viewer.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing "viewer" key leaves viewer null, and the !! then throws a NullPointerException.
      return HistoryQuery.Data(
        viewer = viewer!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HistoryQuery.Data
    ) {
      writer.name("viewer")
      Viewer.obj().toJson(writer, customScalarAdapters, value.viewer)
    }
  }

  /**
   * @return [HistoryQuery.Edge]
   */
  object Edge : Adapter<HistoryQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf(
      "node"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HistoryQuery.Edge {
      var node: HistoryQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node itself is not buffered, because only its child Cloudcast needs a rewind.
          // Buffering happens one level down, at Node's "cloudcast" field.
          0 -> node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HistoryQuery.Edge(
        node = node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HistoryQuery.Edge
    ) {
      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * @return [HistoryQuery.ListeningHistory]
   */
  object ListeningHistory : Adapter<HistoryQuery.ListeningHistory> {
    val RESPONSE_NAMES: List<String> = listOf(
      "edges"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HistoryQuery.ListeningHistory {
      var edges: List<HistoryQuery.Edge?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list is required, but its entries may be JSON null. For example, [null,
          // {"node":…}] gives a list of two items, and the first is null.
          0 -> edges = Edge.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HistoryQuery.ListeningHistory(
        edges = edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HistoryQuery.ListeningHistory
    ) {
      writer.name("edges")
      Edge.obj().nullable().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  /**
   * @return [HistoryQuery.Me]
   */
  object Me : Adapter<HistoryQuery.Me> {
    val RESPONSE_NAMES: List<String> = listOf(
      "listeningHistory"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HistoryQuery.Me {
      var listeningHistory: HistoryQuery.ListeningHistory? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // listeningHistory is required, so an absent key makes the !! below throw.
          0 -> listeningHistory = ListeningHistory.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HistoryQuery.Me(
        listeningHistory = listeningHistory!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HistoryQuery.Me
    ) {
      writer.name("listeningHistory")
      ListeningHistory.obj().toJson(writer, customScalarAdapters, value.listeningHistory)
    }
  }

  /**
   * @return [HistoryQuery.Node]
   */
  object Node : Adapter<HistoryQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf(
      "cloudcast"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HistoryQuery.Node {
      var cloudcast: HistoryQuery.Cloudcast? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) copies the cloudcast object into a buffer before Cloudcast.fromJson runs,
          // which lets that adapter rewind and read the object a second time.
          0 -> cloudcast = Cloudcast.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HistoryQuery.Node(
        cloudcast = cloudcast!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HistoryQuery.Node
    ) {
      writer.name("cloudcast")
      Cloudcast.obj(true).toJson(writer, customScalarAdapters, value.cloudcast)
    }
  }

  /**
   * @return [HistoryQuery.Viewer]
   */
  object Viewer : Adapter<HistoryQuery.Viewer> {
    val RESPONSE_NAMES: List<String> = listOf(
      "me"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HistoryQuery.Viewer {
      var me: HistoryQuery.Me? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // me is the one optional field in this chain. A JSON null or an absent "me" key gives
          // Viewer(me = null) instead of an error.
          0 -> me = Me.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HistoryQuery.Viewer(
        me = me
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HistoryQuery.Viewer
    ) {
      writer.name("me")
      Me.obj().nullable().toJson(writer, customScalarAdapters, value.me)
    }
  }
}
