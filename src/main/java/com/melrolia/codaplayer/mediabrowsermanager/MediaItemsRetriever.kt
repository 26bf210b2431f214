/*
 * Supplies a list of media browser items on demand, suspending while loading.
 */
package com.melrolia.codaplayer.mediabrowsermanager

import android.support.v4.media.MediaBrowserCompat

interface MediaItemsRetriever {
    suspend fun getItems(): MutableList<MediaBrowserCompat.MediaItem>
}
