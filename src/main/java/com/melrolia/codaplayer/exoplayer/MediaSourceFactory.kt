/*
 * Picks an ExoPlayer MediaSource for a queue item from three injected factories. Live streams go
 * to the HLS factory. On-demand items prefer their DASH URL and fall back to the progressive URL.
 * Any other item type yields null.
 */
package com.melrolia.codaplayer.exoplayer

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.LiveStream
import com.melrolia.codaplayer.OnDemandItem
import timber.log.Timber

class MediaSourceFactory(
        private val progressiveMediaSourceFactory: ProgressiveMediaSource.Factory,
        private val dashMediaSourceFactory: DashMediaSource.Factory,
        private val hlsMediaSourceFactory: HlsMediaSource.Factory) {

    private fun generateLiveStreamMediaSource(item: LiveStream) : MediaSource {
        // setAllowChunklessPreparation changes the shared HLS factory itself, so the setting stays
        // on for every later source it creates.
        return hlsMediaSourceFactory.setAllowChunklessPreparation(true).createMediaSource(MediaItem.fromUri(item.url))
    }

    /**
     * Returns null when the item has neither a DASH nor a plain URL, and build passes that null
     * straight through.
     */
    private fun generateQueueItemMediaSource(item: OnDemandItem) : BaseMediaSource? {
        if (item.streamInfo.dashUrl!=null) {
            return dashMediaSourceFactory.createMediaSource(MediaItem.fromUri(item.streamInfo.dashUrl!!))
        }
        if (item.streamInfo.url!=null) {
            return progressiveMediaSourceFactory.createMediaSource(MediaItem.fromUri(item.streamInfo.url!!))
        }
        return null
    }

    fun build(item: CodaBaseItem) : MediaSource? {
        try {
            if (item is OnDemandItem) {
                return generateQueueItemMediaSource(item)
            } else if (item is LiveStream) {
                return generateLiveStreamMediaSource(item)
            }
        } catch (nullPointer: NullPointerException) {
            Timber.tag("CODAERROR").e(nullPointer,"Null URL in MediaSource")
        }
        return null
    }

}
