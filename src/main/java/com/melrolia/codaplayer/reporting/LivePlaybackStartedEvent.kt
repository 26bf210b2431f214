/*
 * Holds the details of a started live stream and turns them, plus a play duration, into a
 * reporting stop-event map.
 */
package com.melrolia.codaplayer.reporting

import java.text.DateFormat
import java.util.Date
import java.util.HashMap

data class LivePlaybackStartedEvent (
    override val identifier: String,
    override val situation: Map<String, Any>,
    override val isMuted: Boolean,
    val isVisible: Boolean,
    val startTimestamp: Date,
    val dateFormatter: DateFormat
) : PlaybackStartedEvent {

    override fun generateStopEvent(playDuration: Int): Map<String, Any>? {
        // A duration of 2 returns null and no event is reported, while 3 or more builds the map.
        if (playDuration < 3) {
            return null;
        }

        val stopEvent: MutableMap<String, Any> = HashMap()
        stopEvent["livestream_id"] = identifier
        stopEvent["situation"] = situation
        stopEvent["muted"] = isMuted
        // The start time goes in as a string, so its exact shape depends on the DateFormat passed
        // in.
        stopEvent["start_timestamp"] = dateFormatter.format(startTimestamp)
        stopEvent["play_seconds"] = playDuration
        stopEvent["visible"] = isVisible
        return stopEvent;
    }
}
