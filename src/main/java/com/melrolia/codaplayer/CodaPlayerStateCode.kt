/*
 * Represents player state as a sealed set of parcelable subclasses, each with a fixed integer
 * code. The companion's from() folds an ExoPlayer error, the play-when-ready flag and the playback
 * state into one of them. getActions() then turns that state into the media-session action bit to
 * offer.
 */
package com.melrolia.codaplayer

import android.os.Parcelable
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.melrolia.codaplayer.helper.ErrorManager
import kotlinx.parcelize.Parcelize

sealed class CodaPlayerStateCode(
    val code: Int
) : Parcelable {
    @Parcelize
    class Empty : CodaPlayerStateCode(0)

    @Parcelize
    class Playing : CodaPlayerStateCode(1)

    @Parcelize
    class Paused : CodaPlayerStateCode(2)

    @Parcelize
    class PreparingToPause : CodaPlayerStateCode(3)

    @Parcelize
    class PreparingToPlay : CodaPlayerStateCode(4)

    @Parcelize
    class Error(val errorCode: Int, val message: CharSequence) : CodaPlayerStateCode(5)

    @Parcelize
    class Finished : CodaPlayerStateCode(6)

    /**
     * Pausing is offered while playing or about to play, and playing is offered while paused or
     * about to pause; Empty, Error and Finished offer no action (0).
     */
    fun getActions(): Long {
        return when (this) {
            is Playing,
            is PreparingToPlay -> PlaybackStateCompat.ACTION_PAUSE
            is Paused,
            is PreparingToPause -> PlaybackStateCompat.ACTION_PLAY
            else -> 0L
        }
    }

    companion object {
        fun from(
            error: ExoPlaybackException?,
            playWhenReady: Boolean,
            playbackState: Int,
            shouldPlayOnFinished: Boolean
        ): CodaPlayerStateCode {
            val stateCode = when {
                // A non-null error wins over any playbackState; if the localized message is null,
                // toString() supplies the text.
                error != null -> Error(
                    errorCode = ErrorManager.ERROR_EXOPLAYBACK_EXCEPTION,
                    message = error.localizedMessage ?: error.toString()
                )
                else -> when (playbackState) {
                    Player.STATE_BUFFERING -> if (playWhenReady) PreparingToPlay() else PreparingToPause()
                    Player.STATE_READY -> if (playWhenReady) Playing() else Paused()
                    // An ended track with shouldPlayOnFinished set reports PreparingToPlay (code
                    // 4) rather than Finished (code 6); any other state, such as STATE_IDLE, gives
                    // Empty.
                    Player.STATE_ENDED -> if (shouldPlayOnFinished) PreparingToPlay() else Finished()
                    else -> Empty()
                }
            }
            return stateCode
        }
    }
}
