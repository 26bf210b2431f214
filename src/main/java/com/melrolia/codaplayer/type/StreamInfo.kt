/*
 * Holds one shared descriptor for the GraphQL object type StreamInfo, which declares no
 * interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class StreamInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder("StreamInfo").build()
  }
}
