/*
 * Moves one ExoPlayer's output between StyledPlayerViews, remembering the current view so the next
 * switch detaches the player from it.
 */
package com.melrolia.codaplayer.video

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView

class VideoConnector(private val exoPlayer: ExoPlayer) {
    var lastPlayerView: StyledPlayerView? = null

    fun connectTo(playerView: StyledPlayerView?) {
        StyledPlayerView.switchTargetView(exoPlayer, lastPlayerView, playerView)
        lastPlayerView = playerView
    }
}
