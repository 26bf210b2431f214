/*
 * Pairs a category's name and root id with a retriever that loads the category's media items on
 * demand.
 */
package com.melrolia.codaplayer.mediabrowsermanager

import android.support.v4.media.MediaBrowserCompat

class MediaBrowserCategory(
    private val name: String,
    private val rootId: String,
    private val itemsRetriever: MediaItemsRetriever,
    private val resourceUri: String?,
) {
    fun browsableItemWithImageUrl(url: String) = browseableItem(rootId, name, url)
    /**
     * resourceUri may be null and is passed through unchanged.
     */
    fun browsableItemWithResId() = browseableItem(rootId, name, resourceUri)

    suspend fun getMediaItems(): MutableList<MediaBrowserCompat.MediaItem> = itemsRetriever.getItems()
}
