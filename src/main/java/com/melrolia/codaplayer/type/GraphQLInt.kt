/*
 * Maps the GraphQL scalar "Int" to kotlin.Int through one shared CustomScalarType.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLInt {
  companion object {
    val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
