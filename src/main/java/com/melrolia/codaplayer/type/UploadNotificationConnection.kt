/*
 * Registers UploadNotificationConnection with Apollo as an object type implementing
 * CloudcastConnectionInterface.
 */
package com.melrolia.codaplayer.type

class UploadNotificationConnection {
  companion object {
    val type: com.apollographql.apollo3.api.ObjectType =
        com.apollographql.apollo3.api.ObjectType.Builder("UploadNotificationConnection").interfaces(listOf(CloudcastConnectionInterface.type)).build()
  }
}
