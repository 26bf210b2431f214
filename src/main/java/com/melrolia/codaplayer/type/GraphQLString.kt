/*
 * Maps the GraphQL scalar "String" to kotlin.String through one shared CustomScalarType.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLString {
  companion object {
    val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
