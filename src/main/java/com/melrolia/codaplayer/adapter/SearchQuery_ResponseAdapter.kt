/*
 * Converts the search query's JSON response to and from its generated model, with one adapter for
 * each level of nesting: data, viewer, search, searchQuery, cloudcasts, edges, node. Each fromJson
 * reads the fields listed in its RESPONSE_NAMES and hands nested objects to the adapter for the
 * next level down. Each toJson writes the same fields in the same order. A field that never
 * appears leaves its local variable null, and the `!!` then throws a NullPointerException. Node is
 * the innermost level: it reads __typename itself and passes the same object to the list-item
 * fragment adapter.
 */
package com.melrolia.codaplayer.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.melrolia.codaplayer.fragment.CloudcastListItemImpl_ResponseAdapter

object SearchQuery_ResponseAdapter {

  object Data : Adapter<com.melrolia.codaplayer.SearchQuery.Data> {
    /**
     * The position of a name in this list is the index selectName returns, so "viewer" maps to
     * branch 0 below.
     */
    val RESPONSE_NAMES: List<String> = listOf("viewer")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.melrolia.codaplayer.SearchQuery.Data {
      var _viewer: com.melrolia.codaplayer.SearchQuery.Viewer? = null
      // The loop stops at the first -1 from selectName. If a key appears twice, the later value
      // overwrites the earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _viewer = Viewer.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // `!!` makes a missing or null viewer throw a NullPointerException instead of building a
      // Data with a null field.
      return com.melrolia.codaplayer.SearchQuery.Data(
        viewer = _viewer!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.melrolia.codaplayer.SearchQuery.Data) {
      writer.name("viewer")
      // obj() writes the begin and end of the nested JSON object around the fields that Viewer
      // writes.
      Viewer.obj().toJson(writer, customScalarAdapters, value.viewer)
    }
  }

  object Viewer : Adapter<com.melrolia.codaplayer.SearchQuery.Viewer> {
    val RESPONSE_NAMES: List<String> = listOf("search")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.melrolia.codaplayer.SearchQuery.Viewer {
      var _search: com.melrolia.codaplayer.SearchQuery.Search? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _search = Search.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.melrolia.codaplayer.SearchQuery.Viewer(
        search = _search!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.melrolia.codaplayer.SearchQuery.Viewer) {
      writer.name("search")
      Search.obj().toJson(writer, customScalarAdapters, value.search)
    }
  }

  object Search : Adapter<com.melrolia.codaplayer.SearchQuery.Search> {
    /**
     * __typename is index 0 and searchQuery is index 1, so the when branches below must keep this
     * order.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "searchQuery")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.melrolia.codaplayer.SearchQuery.Search {
      var __typename: String? = null
      var _searchQuery: com.melrolia.codaplayer.SearchQuery.SearchQuery_2? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _searchQuery = SearchQuery.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required, so the absence of either one fails here after the whole object
      // has been read.
      return com.melrolia.codaplayer.SearchQuery.Search(
        __typename = __typename!!,
        searchQuery = _searchQuery!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.melrolia.codaplayer.SearchQuery.Search) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("searchQuery")
      SearchQuery.obj().toJson(writer, customScalarAdapters, value.searchQuery)
    }
  }

  /**
   * Inside this file, `SearchQuery` means this nested adapter object, not the model class, which
   * is why the model types are written with fully qualified names.
   */
  object SearchQuery : Adapter<com.melrolia.codaplayer.SearchQuery.SearchQuery_2> {
    val RESPONSE_NAMES: List<String> = listOf("cloudcasts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.melrolia.codaplayer.SearchQuery.SearchQuery_2 {
      var _cloudcasts: com.melrolia.codaplayer.SearchQuery.Cloudcasts? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cloudcasts = Cloudcasts.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.melrolia.codaplayer.SearchQuery.SearchQuery_2(
        cloudcasts = _cloudcasts!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.melrolia.codaplayer.SearchQuery.SearchQuery_2) {
      writer.name("cloudcasts")
      Cloudcasts.obj().toJson(writer, customScalarAdapters, value.cloudcasts)
    }
  }

  object Cloudcasts : Adapter<com.melrolia.codaplayer.SearchQuery.Cloudcasts> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.melrolia.codaplayer.SearchQuery.Cloudcasts {
      var _edges: List<com.melrolia.codaplayer.SearchQuery.Edge?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Reads a JSON array whose elements may be null. A null element stays null in the list,
          // and an object element goes through Edge. An empty array gives an empty list, but a
          // missing edges key still fails at `!!`.
          0 -> _edges = Edge.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.melrolia.codaplayer.SearchQuery.Cloudcasts(
        edges = _edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.melrolia.codaplayer.SearchQuery.Cloudcasts) {
      writer.name("edges")
      // Writes null elements back as JSON null, so a list containing null survives the round trip.
      Edge.obj().nullable().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<com.melrolia.codaplayer.SearchQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.melrolia.codaplayer.SearchQuery.Edge {
      var _node: com.melrolia.codaplayer.SearchQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the node object so that Node.fromJson can rewind it and read it a
          // second time for the fragment.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.melrolia.codaplayer.SearchQuery.Edge(
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.melrolia.codaplayer.SearchQuery.Edge) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<com.melrolia.codaplayer.SearchQuery.Node> {
    /**
     * Only __typename is matched on the first pass. The node's other fields are left for the
     * fragment adapter to read after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.melrolia.codaplayer.SearchQuery.Node {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment is read from the same object, so start over from its beginning
      reader.rewind()
      // Unlike the named fields, the fragment result is not checked with `!!` here, because it
      // comes straight from the fragment adapter's own fromJson.
      val cloudcastListItem = CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.fromJson(reader, customScalarAdapters)
      return com.melrolia.codaplayer.SearchQuery.Node(
        __typename = __typename!!,
        cloudcastListItem = cloudcastListItem
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.melrolia.codaplayer.SearchQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's fields directly into the same node object after __typename, without
      // a key of their own, in the same way fromJson reads them from that object.
      CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.toJson(writer, customScalarAdapters, value.cloudcastListItem)
    }
  }
}
