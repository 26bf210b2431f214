/*
 * Builds JSON event records for audio playback and hands them to the SimpleLogger base class
 * through addEvent. Error events are added at once. A reporting event is held until
 * addReportingStopEvent adds a play duration, decides whether to keep it, and flushes. Start must
 * come before stop, and a second start replaces a pending one without saving it.
 */
package com.melrolia.cloudcast.logging;

import com.google.gson.JsonObject;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.helper.TextFileIO;
import com.melrolia.common.logging.SimpleLogger;
import com.melrolia.common.service.LogUploader;

public class AudioLogger extends SimpleLogger {

    /**
     * Pending reporting event, or null when no start is open; only one can be pending at a time.
     */
    private JsonObject reportingStartEvent;

    public AudioLogger(LogUploader logUploader, Clock clock, String logFilePath) {
        super(logUploader, clock, new TextFileIO(), logFilePath);
    }

    public void addErrorEvent(String error_name, String error_info) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "error");
        event.addProperty("error_name", error_name);
        event.addProperty("error_info", error_info);
        addEvent(event);
    }

    public void addReportingStartEvent(int cloudcastId, String pingUuid, JsonObject situation, long startSeconds) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "reporting");
        event.addProperty("start_seconds", startSeconds);
        event.add("situation", situation);
        event.addProperty("cloudcast_id", cloudcastId);
        event.addProperty("ping_uuid", pingUuid);

        reportingStartEvent = event;
    }

    public void addReportingStopEvent(long playSeconds) {
        if (reportingStartEvent != null) {
            long startSeconds = reportingStartEvent.get("start_seconds").getAsLong();
            long playDuration = playSeconds - startSeconds;

            // Only save the event if playback started at zero
            // or if we played for more than 3 seconds
            if (startSeconds == 0L || playDuration > 3L) {
                // play_seconds holds the elapsed duration, not the stop position: start 10 and
                // stop 12 gives 2, so the event is dropped, while start 0 and stop 2 is kept.
                reportingStartEvent.addProperty("play_seconds", playSeconds - startSeconds);
                addEvent(reportingStartEvent);
            }

            // Cleared and flushed whether or not the event was kept, so a repeated stop does
            // nothing.
            reportingStartEvent = null;
            flush();
        }
    }
}
