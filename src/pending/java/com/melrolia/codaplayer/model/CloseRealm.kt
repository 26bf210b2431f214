/*
 * Closes the realm held by this database through a direct call.
 */
package com.melrolia.codaplayer.model

@Throws(Exception::class)
internal suspend fun CodaDatabase.closeRealm() {
    realm.close()
}
