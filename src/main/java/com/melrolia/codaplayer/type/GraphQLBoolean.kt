/*
 * Maps the GraphQL scalar "Boolean" to kotlin.Boolean through one shared CustomScalarType.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLBoolean {
  companion object {
    val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
