/*
 * Reads and writes the JSON response of FavoritesQuery, with one Adapter object for each nested
 * level. Parsing goes Data, Viewer, Me, Favorites, a list of Edge, then Node. Each object's
 * fromJson calls the adapter of its child field, and toJson writes in the same order. Node is the
 * only level that reads its JSON object twice. It takes __typename first, then rewinds and hands
 * the same object to the CloudcastListItem fragment adapter. That second read works only because
 * Edge wraps Node in a buffered obj(true) adapter.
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
import com.melrolia.codaplayer.FavoritesQuery
import com.melrolia.codaplayer.fragment.CloudcastListItemImpl_ResponseAdapter

object FavoritesQuery_ResponseAdapter {

  /**
   * @return [FavoritesQuery.Data]
   */
  object Data : Adapter<FavoritesQuery.Data> {
    /**
     * The position of each name in this list is the index that selectName returns, so entry 0 must
     * stay in step with the `0 ->` branch in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "viewer"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.Data {
      var viewer: FavoritesQuery.Viewer? = null
      // selectName skips JSON keys that are not in RESPONSE_NAMES and returns -1 once no listed
      // name remains, which reaches the else branch and ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> viewer = Viewer.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the response had no "viewer" key, viewer is still null here, and the !! throws a
      // NullPointerException instead of building a Data with a missing field.
      return FavoritesQuery.Data(
        viewer = viewer!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoritesQuery.Data
    ) {
      // toJson writes only the field name and delegates the value, so obj() supplies the
      // surrounding begin/end of the nested object.
      writer.name("viewer")
      Viewer.obj().toJson(writer, customScalarAdapters, value.viewer)
    }
  }

  /**
   * @return [FavoritesQuery.Edge]
   */
  object Edge : Adapter<FavoritesQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf(
      "node"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.Edge {
      var node: FavoritesQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole node object before fromJson runs, and Node.fromJson
          // depends on this to call rewind and read the object a second time.
          0 -> node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoritesQuery.Edge(
        node = node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoritesQuery.Edge
    ) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * @return [FavoritesQuery.Favorites]
   */
  object Favorites : Adapter<FavoritesQuery.Favorites> {
    val RESPONSE_NAMES: List<String> = listOf(
      "edges"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.Favorites {
      var edges: List<FavoritesQuery.Edge?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself must be present, because of the !! below, but each element may be JSON
          // null and is then kept as a null entry. For example, [{"node":…}, null] gives a
          // two-element list whose second element is null.
          0 -> edges = Edge.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoritesQuery.Favorites(
        edges = edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoritesQuery.Favorites
    ) {
      writer.name("edges")
      Edge.obj().nullable().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  /**
   * @return [FavoritesQuery.Me]
   */
  object Me : Adapter<FavoritesQuery.Me> {
    val RESPONSE_NAMES: List<String> = listOf(
      "favorites"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.Me {
      var favorites: FavoritesQuery.Favorites? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> favorites = Favorites.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoritesQuery.Me(
        favorites = favorites!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoritesQuery.Me
    ) {
      writer.name("favorites")
      Favorites.obj().toJson(writer, customScalarAdapters, value.favorites)
    }
  }

  /**
   * @return [FavoritesQuery.Node]
   */
  object Node : Adapter<FavoritesQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.Node {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This first pass picks out only __typename and skips the fragment's keys, leaving the
          // reader at the end of the object.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding moves the buffered reader back to the object's first key, so the fragment
      // adapter sees every field, including the ones the loop above skipped.
      reader.rewind()
      val cloudcastListItem = CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.fromJson(reader, customScalarAdapters)

      return FavoritesQuery.Node(
        __typename = __typename!!,
        cloudcastListItem = cloudcastListItem
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoritesQuery.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same JSON object as __typename, not into a nested
      // object, which mirrors how fromJson read them from one object.
      CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.toJson(writer, customScalarAdapters, value.cloudcastListItem)
    }
  }

  /**
   * @return [FavoritesQuery.Viewer]
   */
  object Viewer : Adapter<FavoritesQuery.Viewer> {
    val RESPONSE_NAMES: List<String> = listOf(
      "me"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.Viewer {
      var me: FavoritesQuery.Me? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the other fields, me is optional, so a JSON null or a missing "me" key gives a
          // Viewer with me = null rather than an exception.
          0 -> me = Me.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoritesQuery.Viewer(
        me = me
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoritesQuery.Viewer
    ) {
      writer.name("me")
      Me.obj().nullable().toJson(writer, customScalarAdapters, value.me)
    }
  }
}
