package com.melrolia.codaplayer.reporting

/**
 * Tells whether the device's music stream is muted, and calls back when that flips.
 */
interface MutedListener {
    var onMutedListener: (() -> Unit)?
    var onUnMutedListener: (() -> Unit)?
    val isMuted: Boolean
}
