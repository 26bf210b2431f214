/*
 * Names the ExclusivesInterface GraphQL interface as an Apollo InterfaceType descriptor.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.InterfaceType

class ExclusivesInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("ExclusivesInterface").build()
  }
}
