/*
 * Holds one shared descriptor for the GraphQL object type Picture, which declares no interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class Picture {
  companion object {
    val type: ObjectType = ObjectType.Builder("Picture").build()
  }
}
