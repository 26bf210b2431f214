package com.melrolia.codaplayer.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.melrolia.codaplayer.R
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Artwork for the now-playing notification.
 */
object ImageUtil {
    /** The picture at [url], or null when there is none or it can't be read. */
    suspend fun bitmapFrom(url: String?): Bitmap? = url?.let {
        withContext(Dispatchers.IO) {
            runCatching { URL(it).openStream().use { stream -> BitmapFactory.decodeStream(stream) } }.getOrNull()
        }
    }

    fun bitmapPlaceholder(context: Context): Bitmap? =
        BitmapFactory.decodeResource(context.resources, R.drawable.player_placeholder_image)
}
