package com.melrolia.codaplayer.type

import com.apollographql.apollo3.api.Optional

/**
 * Absent leaves a field out of the input, while Present(null) sends an explicit null.
 */
data class ChangePlayerQueueMutationInput(
  val queue: List<InputPlayerQueueItem>,
  val currentIndex: Int,
  /**
   * The last-modified date the queue is expected to have.
   */
  val expectedLastModifiedDate: Optional<Any?> = Optional.Absent,
  /**
   * A unique identifier for the mutation.
   */
  val clientMutationId: Optional<String?> = Optional.Absent
)
