/*
 * Adds fromString factories to two enum companions that map a nullable string to an enum value,
 * using UNKNOWN__ when nothing matches.
 */
package com.melrolia.codaplayer

import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum

fun AudioQualityEnum.Companion.fromString(
    string: String?,
): AudioQualityEnum {
    // Matching is exact and case-sensitive, so "hq" or null gives UNKNOWN__.
    return when (string) {
        "PROCESSING" -> AudioQualityEnum.PROCESSING
        "SQ" -> AudioQualityEnum.SQ
        "HQ" -> AudioQualityEnum.HQ
        else -> AudioQualityEnum.UNKNOWN__
    }
}

/**
 * A null string skips safeValueOf and yields UNKNOWN__.
 */
fun AudioTypeEnum.Companion.fromString(string: String?): AudioTypeEnum =
    string?.let { AudioTypeEnum.safeValueOf(it) } ?: AudioTypeEnum.UNKNOWN__
