package com.melrolia.codaplayer.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.melrolia.codaplayer.OnDemandItemQuery

object OnDemandItemQuery_VariablesAdapter : Adapter<OnDemandItemQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnDemandItemQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OnDemandItemQuery,
  ) {
    writer.name("username")
    StringAdapter.toJson(writer, customScalarAdapters, value.username)
    writer.name("slug")
    StringAdapter.toJson(writer, customScalarAdapters, value.slug)
  }
}
