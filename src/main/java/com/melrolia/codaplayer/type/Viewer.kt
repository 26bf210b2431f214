/*
 * Gives Apollo the Viewer object type, which implements only the Node interface.
 */
package com.melrolia.codaplayer.type

class Viewer {
  companion object {
    val type: com.apollographql.apollo3.api.ObjectType =
        com.apollographql.apollo3.api.ObjectType.Builder("Viewer").interfaces(listOf(Node.type)).build()
  }
}
