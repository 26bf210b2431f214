/*
 * Names the CloudcastEdgeInterface GraphQL interface; CloudcastEdge lists it among its implemented
 * interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.InterfaceType

class CloudcastEdgeInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("CloudcastEdgeInterface").build()
  }
}
