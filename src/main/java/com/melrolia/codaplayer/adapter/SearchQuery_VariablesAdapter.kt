package com.melrolia.codaplayer.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.melrolia.codaplayer.SearchQuery

object SearchQuery_VariablesAdapter : Adapter<SearchQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchQuery,
  ) {
    writer.name("term")
    StringAdapter.toJson(writer, customScalarAdapters, value.term)
    writer.name("first")
    IntAdapter.toJson(writer, customScalarAdapters, value.first)
  }
}
