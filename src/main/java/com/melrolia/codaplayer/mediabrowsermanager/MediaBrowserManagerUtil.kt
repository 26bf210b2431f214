/*
 * Turns app list items into media session metadata and media browser items. fromListItem fills a
 * MediaMetadataCompat.Builder from a CloudcastListItem and resolves stream URLs and DRM data
 * through StreamInfo. playableItem then turns built metadata into a playable MediaItem.
 * browseableItem makes folder nodes, and resourceUri builds android.resource URI strings that such
 * nodes can use as artwork.
 */
package com.melrolia.codaplayer.mediabrowsermanager

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.annotation.DrawableRes

import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.fragment.CloudcastListItem
import com.melrolia.codaplayer.streaminfo.DashDrmInfo
import com.melrolia.codaplayer.streaminfo.StreamInfo

const val MILLISECONDS_IN_ONE_SECOND: Long = 1000

/**
 * Callers must handle CodaBaseItem's BuilderError, which this annotation also exposes to Java
 * callers.
 */
@Throws(CodaBaseItem.Companion.BuilderError::class)
internal fun MediaMetadataCompat.Builder.fromListItem(listItem: CloudcastListItem, remoteImageUrl: String?): MediaMetadataCompat.Builder {
    listItem.audioLength?.let {
        // Duration is stored in milliseconds, so an audioLength of 90 becomes 90 * 1000 = 90000.
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it.toInt() * MILLISECONDS_IN_ONE_SECOND)
    }

    val streamInfo = StreamInfo.Builder(
        encryptedDashUrl = listItem.streamInfo?.dashUrl,
        encryptedUrl = listItem.streamInfo?.url,
        dashDrmInfo = listItem.streamInfo?.let { dashWebMHlsStreamInfo ->
            val dashDrmUrl = dashWebMHlsStreamInfo.dashDrmUrl
            val dashDrmPssh = dashWebMHlsStreamInfo.dashDrmPssh

            // DRM info is built only when both the URL and the PSSH are present; if either is
            // missing, or streamInfo itself is null, the result is null.
            if (dashDrmUrl != null && dashDrmPssh != null) {
                DashDrmInfo(dashDrmUrl, dashDrmPssh)
            } else {
                null
            }
        }
    ).build()

    // The URI comes from the built StreamInfo rather than straight from the list item's URLs.
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, streamInfo.streamUrl)
    // This custom key stays null without DRM info and reaches clients through the extras bundle in
    // playableItem.
    putString("com.melrolia.codaplayer.DRM_PSSH", streamInfo.dashDrmInfo?.pssh)
    // Name and owner go under both the display keys and the plain keys, because playableItem reads
    // TITLE and ARTIST.
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, listItem.name)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, listItem.name)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, listItem.owner.displayName)
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, listItem.owner.displayName)
    putString("com.melrolia.codaplayer.USERNAME", listItem.owner.username)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, listItem.id)


    remoteImageUrl?.let { putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it) }
    return this
}

/**
 * Builds the description field by field from metadata keys and passes the whole bundle as extras,
 * so custom keys such as the PSSH and username reach browser clients.
 */
internal fun MediaMetadataCompat.playableItem(): MediaBrowserCompat.MediaItem {
    val metadata = this
    return MediaBrowserCompat.MediaItem(
        MediaDescriptionCompat.Builder()
            .setMediaId(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
            .setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
            .setSubtitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
            .setDescription(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION))
            .setIconUri(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)?.let { Uri.parse(it) })
            .setMediaUri(metadata.description.mediaUri)
            .setExtras(metadata.bundle)
            .build(),
        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
    )
}

/**
 * This makes a node that clients can open but not play, and resUri, stored as album art, may be
 * null.
 */
fun browseableItem(id: String, title: String, resUri: String? = null): MediaBrowserCompat.MediaItem {
    return MediaBrowserCompat.MediaItem(
        MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, resUri)
            .build().description,
        MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
    )
}

fun @receiver:DrawableRes Int.resourceUri(context: Context): String {
    return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/drawable/${context.resources.getResourceEntryName(this)}"
}
