package com.melrolia.codaplayer.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.ChangePlayerQueueMutation
import com.melrolia.codaplayer.type.adapter.ChangePlayerQueueMutationInput_InputAdapter

object ChangePlayerQueueMutation_VariablesAdapter : Adapter<ChangePlayerQueueMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePlayerQueueMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChangePlayerQueueMutation,
  ) {
    writer.name("input")
    ChangePlayerQueueMutationInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
