/*
 * Names the CloudcastConnectionInterface GraphQL interface, implemented by CloudcastConnection,
 * CloudcastWithTotalsConnection and FavoritesConnection.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.InterfaceType

class CloudcastConnectionInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("CloudcastConnectionInterface").build()
  }
}
