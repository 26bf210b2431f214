package com.melrolia.codaplayer.reporting

/**
 * An open playback: its stop event, sent once the playback ends, says how long it played.
 */
interface PlaybackStartedEvent {
    val identifier: String
    val situation: Map<String, Any>
    val isMuted: Boolean
    fun generateStopEvent(playDuration: Int): Map<String, Any>?
}
