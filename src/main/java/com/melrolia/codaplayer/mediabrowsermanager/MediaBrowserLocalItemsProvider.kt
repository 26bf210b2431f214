package com.melrolia.codaplayer.mediabrowsermanager

import android.support.v4.media.MediaBrowserCompat.MediaItem

/**
 * The media-browser items that come from the device rather than from GraphQL.
 */
interface MediaBrowserLocalItemsProvider {
    suspend fun getCurrentItem(): MediaItem?
    suspend fun getDownloadedMediaItems(): MutableList<MediaItem>
}
