/*
 * Describes the CloudcastWithTotalsConnection object type as implementing three interfaces:
 * cloudcast connection, total audio length and total count.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class CloudcastWithTotalsConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("CloudcastWithTotalsConnection")
        .interfaces(listOf(
          CloudcastConnectionInterface.type,
          CloudcastTotalAudioLengthInterface.type,
          ConnectionTotalCountInterface.type
        )).build()
  }
}
