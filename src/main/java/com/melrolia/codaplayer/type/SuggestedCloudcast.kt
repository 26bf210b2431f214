/*
 * Holds one shared descriptor for the GraphQL object type SuggestedCloudcast, which declares no
 * interfaces.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class SuggestedCloudcast {
  companion object {
    val type: ObjectType = ObjectType.Builder("SuggestedCloudcast").build()
  }
}
