package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.EnumType

enum class DownloadRestrictedReasonEnum(
    val rawValue: kotlin.String,
) {
  /**
   * The cloudcast has mechanical rights restrictions.
   */
  MECHANICAL_RIGHTS("MECHANICAL_RIGHTS"),
  /**
   * The cloudcast isn't playable.
   */
  NOT_PLAYABLE("NOT_PLAYABLE"),
  /**
   * The cloudcast can only be downloaded by subscribers.
   */
  NOT_SUBSCRIBED("NOT_SUBSCRIBED"),
  /**
   * An unknown reason was returned.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * The schema list excludes UNKNOWN__, which exists only as the local fallback.
     */
    val type: EnumType = EnumType("DownloadRestrictedReasonEnum",
        listOf("MECHANICAL_RIGHTS", "NOT_PLAYABLE", "NOT_SUBSCRIBED"))

    fun knownValues(): Array<DownloadRestrictedReasonEnum> = arrayOf(
      MECHANICAL_RIGHTS, NOT_PLAYABLE,
        NOT_SUBSCRIBED)

    /**
     * Any unlisted string or case mismatch maps to UNKNOWN__ rather than throwing as valueOf
     * would.
     */
    fun safeValueOf(rawValue: String): DownloadRestrictedReasonEnum =
        DownloadRestrictedReasonEnum.values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
