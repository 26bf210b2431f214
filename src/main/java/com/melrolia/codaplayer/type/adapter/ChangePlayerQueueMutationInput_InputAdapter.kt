/*
 * Serializes a ChangePlayerQueueMutationInput into JSON fields and works in one direction only.
 * toJson always writes queue and currentIndex, but adds the two Optional fields only when they are
 * Present, so an Absent value leaves its key out of the payload.
 */
package com.melrolia.codaplayer.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.melrolia.codaplayer.type.ChangePlayerQueueMutationInput

object ChangePlayerQueueMutationInput_InputAdapter : Adapter<ChangePlayerQueueMutationInput> {
  /**
   * Input types are only ever sent, so reading one back always throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ChangePlayerQueueMutationInput = throw
      IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChangePlayerQueueMutationInput,
  ) {
    // No beginObject or endObject is called here, so these pairs go into the object the caller has
    // opened.
    writer.name("queue")
    // The list itself is written as required, but each item may be null.
    InputPlayerQueueItem_InputAdapter.obj().nullable().list().toJson(writer, customScalarAdapters,
        value.queue)

    writer.name("currentIndex")
    IntAdapter.toJson(writer, customScalarAdapters, value.currentIndex)

    // Present(null) still writes the key with a JSON null, while Absent skips both the name and
    // the value.
    if (value.expectedLastModifiedDate is Optional.Present) {
      writer.name("expectedLastModifiedDate")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.expectedLastModifiedDate)
    }

    if (value.clientMutationId is Optional.Present) {
      writer.name("clientMutationId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
  }
}
