/*
 * Reads and writes DownloadRestrictedReasonEnum as a plain JSON string: the incoming text goes
 * through safeValueOf, and the outgoing value is its rawValue.
 */
package com.melrolia.codaplayer.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.melrolia.codaplayer.type.DownloadRestrictedReasonEnum

object DownloadRestrictedReasonEnum_ResponseAdapter : Adapter<DownloadRestrictedReasonEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DownloadRestrictedReasonEnum {
    // The !! makes a JSON null fail here with a NullPointerException instead of yielding null.
    val rawValue = reader.nextString()!!
    return DownloadRestrictedReasonEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DownloadRestrictedReasonEnum,
  ) {
    // Only rawValue is written, so the output is a bare string with no wrapping object.
    writer.value(value.rawValue)
  }
}
