/*
 * Describes the User object type to Apollo as implementing eight interfaces,
 * AffiliateUsersInterface through UploadsInterface, each read from that interface's companion type
 * field.
 */
package com.melrolia.codaplayer.type

class User {
  companion object {
    val type: com.apollographql.apollo3.api.ObjectType =
        com.apollographql.apollo3.api.ObjectType.Builder("User").interfaces(listOf(
      AffiliateUsersInterface.type,
      ExclusivesInterface.type,
      FavoritesInterface.type,
      ListeningHistoryInterface.type,
      Node.type,
      PictureFieldInterface.type,
      StreamInterface.type,
      UploadsInterface.type
    )).build()
  }
}
