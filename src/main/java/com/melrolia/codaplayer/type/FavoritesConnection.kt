/*
 * Describes the FavoritesConnection object type as implementing the cloudcast connection and total
 * audio length interfaces, but not ConnectionTotalCountInterface.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class FavoritesConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("FavoritesConnection")
        .interfaces(listOf(
          CloudcastConnectionInterface.type,
          CloudcastTotalAudioLengthInterface.type
        )).build()
  }
}
