/*
 * Holds the Apollo interface type UploadsInterface, built with no parent interfaces.
 */
package com.melrolia.codaplayer.type

class UploadsInterface {
  companion object {
    val type: com.apollographql.apollo3.api.InterfaceType =
        com.apollographql.apollo3.api.InterfaceType.Builder("UploadsInterface").build()
  }
}
