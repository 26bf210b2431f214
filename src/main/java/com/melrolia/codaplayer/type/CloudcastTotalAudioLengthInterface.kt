/*
 * Names the CloudcastTotalAudioLengthInterface GraphQL interface, implemented by
 * CloudcastWithTotalsConnection and FavoritesConnection.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.InterfaceType

class CloudcastTotalAudioLengthInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("CloudcastTotalAudioLengthInterface").build()
  }
}
