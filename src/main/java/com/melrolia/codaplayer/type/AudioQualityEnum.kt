package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.EnumType

enum class AudioQualityEnum(
    val rawValue: kotlin.String,
) {
  /**
   * High quality
   */
  HQ("HQ"),
  /**
   * Standard quality
   */
  SQ("SQ"),
  /**
   * The uploaded audio is still being processed
   */
  PROCESSING("PROCESSING"),
  /**
   * An unknown audio quality was returned.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * UNKNOWN__ is left out here and in knownValues, because it is only a local fallback.
     */
    val type: EnumType = EnumType("AudioQualityEnum", listOf("HQ", "SQ", "PROCESSING"))

    fun knownValues(): Array<AudioQualityEnum> = arrayOf(HQ, SQ, PROCESSING)

    /**
     * Exact, case-sensitive match, so "hq" or any unlisted value yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): AudioQualityEnum = AudioQualityEnum.values().find {
        it.rawValue == rawValue
        } ?: UNKNOWN__
  }
}
