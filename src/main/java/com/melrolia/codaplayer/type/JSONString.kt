/*
 * Maps the GraphQL scalar "JSONString" to kotlin.Any, so its values arrive untyped.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.CustomScalarType

class JSONString {
  companion object {
    val type: CustomScalarType = CustomScalarType("JSONString", "kotlin.Any")
  }
}
