/*
 * Builds thumbnail URLs sized to the device screen by adding fixed path segments to a thumbnailer
 * base URL.
 */
package com.melrolia.codaplayer.mediabrowsermanager

import android.content.res.Resources

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class ImageUtil private constructor() {
    companion object {
        private val DEFAULT_THUMBNAILER = "https://thumbnailer.melrolia.com".toHttpUrlOrNull()!!

        private const val VIDEO_RATIO_16_9 = 16f / 9f

        /**
         * The path goes in as one encoded segment after "unsafe" and a WIDTHxHEIGHT segment, so
         * any slashes inside it are escaped rather than read as separators.
         */
        private fun generateServerImageUrl(
            path: String,
            thumbnailerUrl: HttpUrl,
            width: Int,
            height: Int,
        ): HttpUrl =
            thumbnailerUrl.newBuilder()
                .addPathSegment("unsafe")
                .addPathSegment("${width}x${height}")
                .addPathSegment(path)
                .build()

        fun generateServerRootImageUrl(
            path: String,
            thumbnailerUrl: HttpUrl = DEFAULT_THUMBNAILER,
            isLive: Boolean = false
        ): HttpUrl {
            val displayMetrics = Resources.getSystem().displayMetrics
            // The width is the shorter screen side. For live images the height is that width
            // divided by 16/9, so 1080 gives 1080x607. Otherwise the image is square.
            val size = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
            val renderedHeight = if (isLive) {
                (size / VIDEO_RATIO_16_9).toInt()
            } else {
                size
            }
            return generateServerImageUrl(path, thumbnailerUrl, size, renderedHeight)
        }
    }
}
