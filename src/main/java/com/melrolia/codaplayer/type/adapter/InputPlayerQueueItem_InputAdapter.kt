package com.melrolia.codaplayer.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.melrolia.codaplayer.type.InputPlayerQueueItem

object InputPlayerQueueItem_InputAdapter : Adapter<InputPlayerQueueItem> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InputPlayerQueueItem = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InputPlayerQueueItem,
  ) {
    if (value.cloudcastId is Optional.Present) {
      writer.name("cloudcastId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.cloudcastId)
    }
    if (value.situation is Optional.Present) {
      writer.name("situation")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.situation)
    }
  }
}
