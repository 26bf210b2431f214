package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.ObjectType

class HlsDrmContentKey {
  companion object {
    val type: ObjectType = ObjectType.Builder("HlsDrmContentKey").build()
  }
}
