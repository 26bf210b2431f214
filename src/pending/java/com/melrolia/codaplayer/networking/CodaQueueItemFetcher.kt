/*
 * Looks up a queue item by id, writes the result into the local database, and returns it. Any
 * failure other than cancellation is logged and gives null.
 */
package com.melrolia.codaplayer.networking

import com.melrolia.codaplayer.CodaQueueItem
import com.melrolia.codaplayer.downloads.CloudcastLookup
import com.melrolia.codaplayer.helper.CodaQueueItemFetchException
import com.melrolia.codaplayer.model.CodaReadWriteDatabase
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class CodaQueueItemFetcher(val readWriteDatabase: CodaReadWriteDatabase, val cloudcastLookup: CloudcastLookup) {
    suspend fun fetch(id: String): CodaQueueItem? {
        return try {
            val cloudcast = cloudcastLookup.getCloudcast(id, null)
            // The local record is only updated after the lookup succeeds.
            readWriteDatabase.updateExistingWith(cloudcast)
            return cloudcast
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, since the broader Exception
            // catch below would otherwise swallow it.
            throw exception
        } catch (exception: Exception) {
            Timber.tag("CODAPLAYER").e(CodaQueueItemFetchException(id, exception))
            // A failed lookup or a failed database write both come back to the caller as null.
            null
        }
    }
}
