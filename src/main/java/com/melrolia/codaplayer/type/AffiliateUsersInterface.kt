/*
 * Holds a shared Apollo InterfaceType descriptor naming the GraphQL interface
 * AffiliateUsersInterface.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.InterfaceType

class AffiliateUsersInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("AffiliateUsersInterface").build()
  }
}
