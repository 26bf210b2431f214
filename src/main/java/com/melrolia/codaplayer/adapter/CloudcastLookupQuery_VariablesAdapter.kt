package com.melrolia.codaplayer.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.melrolia.codaplayer.CloudcastLookupQuery

object CloudcastLookupQuery_VariablesAdapter : Adapter<CloudcastLookupQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CloudcastLookupQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CloudcastLookupQuery,
  ) {
    writer.name("relayId")
    StringAdapter.toJson(writer, customScalarAdapters, value.relayId)
  }
}
