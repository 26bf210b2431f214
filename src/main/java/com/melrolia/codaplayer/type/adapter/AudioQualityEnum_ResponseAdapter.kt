/*
 * Converts AudioQualityEnum to and from its JSON string form: reading passes the string to
 * safeValueOf, and writing emits the value's rawValue.
 */
package com.melrolia.codaplayer.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.melrolia.codaplayer.type.AudioQualityEnum

object AudioQualityEnum_ResponseAdapter : Adapter<AudioQualityEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AudioQualityEnum {
    // The !! turns a JSON null here into a NullPointerException rather than a null result.
    val rawValue = reader.nextString()!!
    return AudioQualityEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AudioQualityEnum,
  ) {
    writer.value(value.rawValue)
  }
}
