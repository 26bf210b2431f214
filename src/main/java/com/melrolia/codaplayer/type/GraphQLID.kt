/*
 * Maps the GraphQL scalar "ID" to kotlin.String, so identifiers are handled as text.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLID {
  companion object {
    val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
  }
}
