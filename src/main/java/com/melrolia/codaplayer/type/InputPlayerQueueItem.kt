/*
 * Input value whose fields start as Optional.Absent, which Apollo leaves out when serializing.
 */
package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.Optional

data class InputPlayerQueueItem(
  val cloudcastId: Optional<String?> = Optional.Absent,
  val situation: Optional<Any?> = Optional.Absent
)
