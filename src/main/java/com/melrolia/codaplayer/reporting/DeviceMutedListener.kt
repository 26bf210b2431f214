/*
 * Tracks whether the music stream's volume is zero, and calls the muted or unmuted callback when
 * that state flips. As a ContentObserver, it re-reads the volume on each onChange notification.
 */
package com.melrolia.codaplayer.reporting

import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import timber.log.Timber

class DeviceMutedListener(private val audioManager: AudioManager, handler: Handler?) : ContentObserver(handler), MutedListener {
    override var onMutedListener: (() -> Unit)? = null
    override var onUnMutedListener: (() -> Unit)? = null
    /**
     * Seeded at construction, so the first onChange only fires a callback on a real transition.
     */
    override var isMuted: Boolean = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)

        val currentMuted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
        // Change notifications without a mute transition, such as volume 5 to 4, return here
        // without calling either listener.
        if (currentMuted == isMuted) return

        isMuted = currentMuted

        if (isMuted) {
            Timber.tag("CODAREPORTING").d("Muted")
            onMutedListener?.invoke()
        } else {
            Timber.tag("CODAREPORTING").d("UnMuted")
            onUnMutedListener?.invoke()
        }
    }

}
