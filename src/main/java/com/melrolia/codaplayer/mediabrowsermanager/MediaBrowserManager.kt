/*
 * Declares the browse operations that a media browser service hands off: root lookup, child
 * loading through a Result, lookup by id and search, plus a flag for voice search support.
 */
package com.melrolia.codaplayer.mediabrowsermanager

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat

import androidx.media.MediaBrowserServiceCompat

interface MediaBrowserManager {
    /**
     * The contract allows a null root, but the implementation shown always returns one.
     */
    fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ): MediaBrowserServiceCompat.BrowserRoot?

    fun onLoadChildren(
        parentId: String,
        mediaItemsProvider: MediaItemsProvider,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>,
    )

    fun getMediaItem(mediaId: String): MediaBrowserCompat.MediaItem?

    suspend fun getMediaItemForSearchQuery(
        query: String,
        extras: Bundle?,
    ): MediaBrowserCompat.MediaItem?

    val supportsVoiceSearch: Boolean
}
