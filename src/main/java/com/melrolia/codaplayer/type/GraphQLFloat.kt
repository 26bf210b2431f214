/*
 * Maps the GraphQL scalar "Float" to kotlin.Float through one shared CustomScalarType.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLFloat {
  companion object {
    val type: CustomScalarType = CustomScalarType("Float", "kotlin.Float")
  }
}
