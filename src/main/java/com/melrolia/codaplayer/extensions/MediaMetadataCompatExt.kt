/*
 * Fills a media session metadata builder from a library item and reads its duration back in
 * seconds. fromItem writes the title, id, artist text and a duration in milliseconds, plus a
 * stream URI, local image path and server icon URL where they apply. durationSeconds reverses the
 * millisecond scaling.
 */
package com.melrolia.codaplayer.extensions

import android.support.v4.media.MediaMetadataCompat
import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.images.ImageFetch
import okhttp3.HttpUrl

const val METADATA_KEY_LOCAL_IMAGE_PATH = "codaplayer.METADATA_KEY_SERVER_IMAGE_PATH"

/**
 * Joins non-empty attributions with " + " before the owner name. For example, ["A", "", "B"] with
 * owner X gives "A + B on X". Other item types show only the owner.
 */
private fun artistTextForItem(baseItem: CodaBaseItem) = when (baseItem) {
    is OnDemandItem -> {
        val attributions = baseItem.attributions?.filter { it.isNotEmpty() }
        if (attributions.isNullOrEmpty()) {
            baseItem.owner.displayName
        } else {
            "${attributions.joinToString(" + ")} on ${baseItem.owner.displayName}"
        }
    }
    else -> baseItem.owner.displayName
}

fun MediaMetadataCompat.Builder.fromItem(
    baseItem: CodaBaseItem?,
    rootThumbnailUrl: HttpUrl,
    localImagePath: String? = null,
): MediaMetadataCompat.Builder {
    // A null item returns the builder unchanged.
    baseItem ?: return this

    // Only on-demand items get a stream URI and a real duration, scaled by 1000 (245 becomes
    // 245000). Other items store -1.
    val trackDuration = when (baseItem) {
        is OnDemandItem -> {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, baseItem.streamInfo.url)
            baseItem.duration * 1000L
        }
        else -> -1L
    }

    with(baseItem) {
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, trackDuration)

        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, name)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, name)
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)

        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artistTextForItem(this))
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artistTextForItem(this))
        putString("com.melrolia.codaplayer.DISPLAY_NAME", owner.displayName)

        putString(METADATA_KEY_LOCAL_IMAGE_PATH, localImagePath)

        // The icon URI is only set when the item has a server image path.
        serverImagePath?.let {
            val url = ImageFetch.generateServerRootImageUrl(it, rootThumbnailUrl, false)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, url.toString())
        }
    }

    return this
}

/**
 * Integer division truncates, so 245999 gives 245, and the -1 stored for other items gives 0.
 */
val MediaMetadataCompat.durationSeconds: Int get() {
    return (getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000L).toInt()
}
