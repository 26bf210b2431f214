/*
 * Sets a notification's timestamp so its chronometer counts up from the playback position while
 * playing, and hides it otherwise.
 */
package com.melrolia.codaplayer.extensions

import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import timber.log.Timber

fun NotificationCompat.Builder.updatePlayingProgress(playbackState: PlaybackStateCompat) {

    // Subtracting the position from now back-dates the start, so 30000 ms into a track makes the
    // chronometer begin at 0:30.
    if (playbackState.state == PlaybackStateCompat.STATE_PLAYING && playbackState.position >= 0L) {
        // Start time of playback, so the chronometer shows the elapsed position
        val pos = System.currentTimeMillis() - playbackState.position

        Timber.tag("CODAPLAYER").v("getPlayingProgressValue updating playback position to %d seconds", (pos / 1000L))

        setWhen(pos)
            .setShowWhen(true)
            .setUsesChronometer(true)
    } else {
        Timber.tag("CODAPLAYER").v("setPlayingProgressValue hiding playback position")
        setWhen(0).setShowWhen(false).setUsesChronometer(false)
    }
}
