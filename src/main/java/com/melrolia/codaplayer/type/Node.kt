/*
 * Holds the Node interface descriptor that Listen, Playlist and PlaylistItem list as implemented.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.InterfaceType

class Node {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("Node").build()
  }
}
