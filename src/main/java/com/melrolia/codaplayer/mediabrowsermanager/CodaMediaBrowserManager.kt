/*
 * Serves media browser requests by checking the caller with packageValidator when a root is
 * requested, and by handing all other work to a GraphQLMediaBrowser built from the given context,
 * scope and Apollo client. A root request picks a root id and a bundle of style extras. Child,
 * single-item and search lookups go straight to the GraphQL browser, and child results come back
 * later through the service's Result.
 */
package com.melrolia.codaplayer.mediabrowsermanager

import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat

import androidx.media.MediaBrowserServiceCompat

import com.apollographql.apollo3.ApolloClient
import com.melrolia.codaplayer.fragment.CloudcastListItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CodaMediaBrowserManager(
    context: Context,
    coroutineScope: CoroutineScope,
    apolloClient: ApolloClient,
    private val packageValidator: PackageValidator,
) : MediaBrowserManager {
    private val graphQLMediaBrowser = GraphQLMediaBrowser(
        context = context,
        coroutineScope = coroutineScope,
        apolloClient = apolloClient,
    ) { listItem: CloudcastListItem, metadata: MediaMetadataCompat.Builder ->
        metadata.putString("com.melrolia.codaplayer.AUDIO_QUALITY", listItem.audioQuality?.rawValue)
    }

    override fun getMediaItem(mediaId: String): MediaBrowserCompat.MediaItem? =
        graphQLMediaBrowser.getMediaItem(mediaId = mediaId)

    override suspend fun getMediaItemForSearchQuery(
        query: String,
        extras: Bundle?,
    ) = graphQLMediaBrowser.getMediaItemForSearchQuery(query, extras)

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ): MediaBrowserServiceCompat.BrowserRoot {
        val isKnownCaller = packageValidator.isKnownCaller(clientPackageName, clientUid)
        val extras = Bundle().apply {
            // Both root branches below use this one bundle, so every root tells clients to show
            // browsable and playable items as lists.
            putBoolean(MEDIA_SEARCH_SUPPORTED, false)
            putBoolean(CONTENT_STYLE_SUPPORTED, true)
            putInt(CONTENT_STYLE_BROWSABLE_HINT, CONTENT_STYLE_LIST)
            putInt(CONTENT_STYLE_PLAYABLE_HINT, CONTENT_STYLE_LIST)
        }
        return if (isKnownCaller) {
            // A known client that sets EXTRA_RECENT in its root hints gets the recent root id, and
            // any other known client gets "/". Null hints count as not recent.
            val (rootPath, defaultRootExtras) = if (rootHints?.getBoolean(MediaBrowserServiceCompat.BrowserRoot.EXTRA_RECENT) == true) {
                MEDIA_BROWSER_MANAGER_RECENT to extras
            } else {
                MEDIA_BROWSER_MANAGER_BROWSABLE_ROOT to extras
            }
            MediaBrowserServiceCompat.BrowserRoot(
                rootPath, defaultRootExtras
            )
        } else {
            // Unknown callers get an empty browser root.
            MediaBrowserServiceCompat.BrowserRoot("", extras)
        }
    }

    override fun onLoadChildren(
        parentId: String,
        mediaItemsProvider: MediaItemsProvider,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>,
    ) {
        // Detaching lets sendResult run later from the callback, since the service expects either
        // detach or sendResult before onLoadChildren returns.
        result.detach()
        graphQLMediaBrowser.getChildItems(parentId, asMediaBrowserLocalItemsProvider(mediaItemsProvider), Dispatchers.Main) {
            // A null child list is passed on as null rather than as an empty list.
            result.sendResult(it?.toMutableList())
        }
    }

    override val supportsVoiceSearch: Boolean = true
}
