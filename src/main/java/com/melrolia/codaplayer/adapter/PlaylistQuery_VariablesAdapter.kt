package com.melrolia.codaplayer.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.melrolia.codaplayer.PlaylistQuery

object PlaylistQuery_VariablesAdapter : Adapter<PlaylistQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PlaylistQuery,
  ) {
    writer.name("playlistId")
    StringAdapter.toJson(writer, customScalarAdapters, value.playlistId)
    writer.name("first")
    IntAdapter.toJson(writer, customScalarAdapters, value.first)
  }
}
