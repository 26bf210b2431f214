package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Date and time custom scalar, mapped to kotlin.Any.
 */
class DateTime {
  companion object {
    /**
     * Values are mapped to kotlin.Any, so they carry no static type and need casting.
     */
    val type: CustomScalarType = CustomScalarType("DateTime", "kotlin.Any")
  }
}
