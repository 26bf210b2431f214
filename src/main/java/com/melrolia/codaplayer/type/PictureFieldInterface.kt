/*
 * Holds one shared descriptor for the GraphQL interface type named PictureFieldInterface.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.InterfaceType

class PictureFieldInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("PictureFieldInterface").build()
  }
}
