/*
 * Reads the playback queue and the downloads from the read-only database and turns them into
 * playable media browser items, with thumbnails based on rootThumbnailUrl. Both queries switch to
 * the main dispatcher, so callers only suspend. asMediaBrowserLocalItemsProvider wraps an instance
 * so it can serve as a MediaBrowserLocalItemsProvider.
 */
package com.melrolia.codaplayer.mediabrowsermanager

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat

import com.melrolia.codaplayer.extensions.fromItem
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl

import timber.log.Timber

class MediaItemsProvider(
    private val codaDatabase: CodaReadOnlyDatabase,
    private val rootThumbnailUrl: HttpUrl
) {
    suspend fun getCurrentMediaItem(): MediaBrowserCompat.MediaItem? {
        return withContext(Dispatchers.Main) {
            val queue = codaDatabase.getQueue()
            // If the queue state has no current item, the result is null rather than an empty
            // item.
            val currentItem = queue.queueState.getCurrentItem()
            if (currentItem != null) {
                val metadata = MediaMetadataCompat.Builder().fromItem(currentItem, rootThumbnailUrl).build()
                MediaBrowserCompat.MediaItem(metadata.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
            } else {
                null
            }
        }
    }

    suspend fun getDownloadMediaItems(): MutableList<MediaBrowserCompat.MediaItem> {
        return withContext(Dispatchers.Main) {
            val downloads = codaDatabase.getDownloads()

            Timber.tag("CODAMEDIA").d("getDownloadMediaItems downloads: ${downloads.size}")

            // mapNotNull drops downloads whose id has no on-demand item, so with 3 downloads and
            // one failed lookup the list holds 2 items while the log above still reports 3.
            downloads.mapNotNull {
                codaDatabase.getOnDemandItem(it.id)?.let { item ->
                    MediaMetadataCompat.Builder()
                        .fromItem(item, rootThumbnailUrl)
                        // 2 marks the item as downloaded
                        .apply { putLong("android.media.metadata.DOWNLOAD_STATUS", 2L) }
                        .also {
                            Timber.tag("CODAMEDIA").d("adding download: ${item.name}")
                        }
                        .build()
                        .let { metadata ->
                            MediaBrowserCompat.MediaItem(metadata.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
                        }
                }
            }.toMutableList()
        }
    }
}

/**
 * Each override forwards straight to the matching provider method.
 */
internal fun asMediaBrowserLocalItemsProvider(provider: MediaItemsProvider) = object : MediaBrowserLocalItemsProvider {
    override suspend fun getCurrentItem() = provider.getCurrentMediaItem()
    override suspend fun getDownloadedMediaItems() = provider.getDownloadMediaItems()
}
