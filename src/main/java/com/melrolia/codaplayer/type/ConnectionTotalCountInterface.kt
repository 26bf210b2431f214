/*
 * Names the ConnectionTotalCountInterface GraphQL interface, shared by
 * CloudcastWithTotalsConnection and CreatorAttributionConnection.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.InterfaceType

class ConnectionTotalCountInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("ConnectionTotalCountInterface").build()
  }
}
