/*
 * Cleans an ExoPlayer cache by keeping only data belonging to downloaded items. The parent
 * directories of every downloaded item's DASH URL are first read inside a downloads transaction,
 * then each cache key is matched against them by prefix on the IO dispatcher. clean runs these two
 * steps in that order.
 */
package com.melrolia.codaplayer.util

import android.net.Uri
import com.google.android.exoplayer2.upstream.cache.Cache
import com.melrolia.codaplayer.model.CodaReadWriteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheUtil private constructor() {

    companion object {
        suspend fun getDownloadedUrls(database: CodaReadWriteDatabase): List<String> {
            return database.performDownloadsTransaction {
                database.downloadsIterator
                        .asSequence()
                        .mapNotNull { it.item?.dashUrl }
                        .map { Uri.parse(it).removeLastPathComponent().toString() }
                        .toList()
            }
        }

        // Removes every cached span whose key doesn't start with one of the downloaded URLs
        internal suspend fun removeItems(fromCache: Cache,
                          ignoringDownloadedUrls: List<String>) {
            val context = Dispatchers.IO

            withContext(context) {
                val keys = fromCache.keys

                for (key in keys) {
                    // An empty URL list makes none() true, so every key gets removed.
                    val notDownloaded = ignoringDownloadedUrls.none { key.startsWith(it) }

                    if (notDownloaded) {
                        val cachedSpans = fromCache.getCachedSpans(key)

                        for (cacheSpan in cachedSpans) {
                            fromCache.removeSpan(cacheSpan)
                        }
                    }
                }
            }
        }

        suspend fun clean(cache: Cache,
                  database: CodaReadWriteDatabase) {
            val urls = getDownloadedUrls(database)
            removeItems(cache, urls)
        }
    }
}

fun Uri.removeLastPathComponent(): Uri {
    val segments = pathSegments
    val mutableSegments = segments.toMutableList()
    // A URI with no path segments makes removeAt(-1) throw IndexOutOfBoundsException.
    mutableSegments.removeAt(mutableSegments.size - 1)
    val builder = buildUpon()
    // Clearing the path lets the loop rebuild it without the last segment, while scheme, authority
    // and query stay.
    builder.path(null)

    for (item in mutableSegments) {
        builder.appendPath(item)
    }

    return builder.build()
}
