/*
 * Suspending wrapper that runs dumpDatabase and lets any exception propagate.
 */
package com.melrolia.codaplayer.model

@Throws(Exception::class)
internal suspend fun CodaDatabase.dumpDatabaseTask() {
    dumpDatabase()
}
