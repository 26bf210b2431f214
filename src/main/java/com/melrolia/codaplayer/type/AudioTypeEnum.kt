/*
 * Maps GraphQL AudioTypeEnum strings to Kotlin constants, falling back to UNKNOWN__ for any
 * unlisted string.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.EnumType

enum class AudioTypeEnum(
    val rawValue: kotlin.String,
) {
  UNKNOWN("UNKNOWN"),
  SHOW("SHOW"),
  TRACK("TRACK"),
  /**
   * An unknown audio type was returned.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("AudioTypeEnum", listOf("UNKNOWN", "SHOW", "TRACK"))

    fun knownValues(): Array<AudioTypeEnum> = arrayOf(UNKNOWN, SHOW, TRACK)

    /**
     * The match is case-sensitive, so "show" gives UNKNOWN__; the schema value UNKNOWN is separate
     * from that fallback.
     */
    fun safeValueOf(rawValue: String): AudioTypeEnum = AudioTypeEnum.values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
