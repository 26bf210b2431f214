/*
 * Defines the Apollo interface type UserEdgeInterface, with no parent interfaces declared.
 */
package com.melrolia.codaplayer.type

class UserEdgeInterface {
  companion object {
    val type: com.apollographql.apollo3.api.InterfaceType =
        com.apollographql.apollo3.api.InterfaceType.Builder("UserEdgeInterface").build()
  }
}
