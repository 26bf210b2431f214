/*
 * Holds the details of a started on-demand play and builds a stop-event map from them plus a play
 * duration.
 */
package com.melrolia.codaplayer.reporting

import java.util.HashMap

data class OnDemandPlaybackStartedEvent (
    override val identifier: String,
    override val situation: Map<String, Any>,
    override val isMuted: Boolean,
    val pingUuid: String,
    val startSeconds: Int,
    val isOffline: Boolean

    ) : PlaybackStartedEvent {

    override fun generateStopEvent(playDuration: Int): Map<String, Any>? {
        // Durations under three, like the live event's, yield null rather than a map.
        if (playDuration < 3) {
            return null;
        }

        val stopEvent: MutableMap<String, Any> = HashMap()
        // The id goes under cloudcast_id, and ping_uuid, start_seconds and offline take the place
        // of the live event's timestamp and visibility keys.
        stopEvent["cloudcast_id"] = identifier
        stopEvent["situation"] = situation
        stopEvent["muted"] = isMuted
        stopEvent["ping_uuid"] = pingUuid
        stopEvent["start_seconds"] = startSeconds
        stopEvent["play_seconds"] = playDuration
        stopEvent["offline"] = isOffline

        return stopEvent
    }
}
