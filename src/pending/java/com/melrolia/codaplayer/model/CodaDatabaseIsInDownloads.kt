/*
 * Reports whether a stored download with the given id exists.
 */
package com.melrolia.codaplayer.model

internal suspend fun CodaDatabase.isInDownloads(id: String): Boolean {
    val found = getStoredDownloads().find { it.id == id }
    return null != found
}
