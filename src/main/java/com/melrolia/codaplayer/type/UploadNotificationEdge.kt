/*
 * Builds the Apollo object type UploadNotificationEdge, which implements CloudcastEdgeInterface,
 * as schema metadata.
 */
package com.melrolia.codaplayer.type

class UploadNotificationEdge {
  companion object {
    val type: com.apollographql.apollo3.api.ObjectType =
        com.apollographql.apollo3.api.ObjectType.Builder("UploadNotificationEdge").interfaces(listOf(CloudcastEdgeInterface.type)).build()
  }
}
