/*
 * Buffers analytics events as a JSON array, writes that array to a text file after each change and
 * uploads it through LogUploader. The constructor reloads any events left in the file. Each added
 * event is timestamped and saved, and it starts a flush when enough time has passed since the last
 * upload attempt. A successful upload empties the buffer and appends a pretty-printed copy of the
 * batch to a bounded text that toString returns.
 */
package com.melrolia.common.logging;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.helper.TextFileIO;
import com.melrolia.common.service.LogUploader;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class SimpleLogger {

    private Clock clock;
    private LogUploader logUploader;
    /**
     * Holds the events not yet uploaded successfully; it is rewritten to the file after each
     * change.
     */
    private JsonArray logs = new JsonArray();
    /**
     * Clock time in ms of the last flush attempt, whether or not it succeeded; starting at 0 lets
     * the first event upload as soon as the clock exceeds the interval.
     */
    private long lastSynced = 0;
    /**
     * Never reassigned, so the throttle interval is always the WIFI value of 3000 ms.
     */
    private RadioType radio = RadioType.WIFI;
    private String filePath = null;
    private String logString = "";
    private TextFileIO textFileIO;

    public SimpleLogger(LogUploader logUploader,
                        Clock clock,
                        TextFileIO textFileIO,
                        String filePath) {
        this.logUploader = logUploader;
        this.clock = clock;
        this.filePath = filePath;
        this.textFileIO = textFileIO;
        // Restores events saved by an earlier instance before any new event is appended.
        load();
    }

    public void addGoalEvent(Goal goal) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "experiments");
        event.addProperty("goal", goal.toString());
        addEvent(event);
    }

    protected void addEvent(JsonObject event) {
        event.addProperty("timestamp", unixTimestamp());
        logs.add(event);
        // Saving before the upload keeps the event on disk even if the upload fails.
        save();
        postLogsToServerIfNotPostedRecently();
    }

    private void save() {
        textFileIO.saveTextToFile(logs.toString(), filePath);
    }

    private void load() {
        String content = textFileIO.loadTextFromFile(filePath);
        if (content != null) {
            try {
                JsonParser jsonParser = new JsonParser();
                // getAsJsonArray throws IllegalStateException when the file holds valid JSON that
                // is not an array; either exception discards the content and overwrites the file
                // with an empty array.
                JsonArray recoveredLogs = jsonParser.parse(content).getAsJsonArray();

                logs.addAll(recoveredLogs);
          } catch(IllegalStateException | JsonParseException e) {
                logs = new JsonArray();
                save();
            }
        }
    }

    private void postLogsToServerIfNotPostedRecently() {
        if ((logs.size() > 0) &&
            clock.currentTimeMillis() - lastSynced > radio.getFrequency()) {
            flush();
        }
    }

    public void flush() {
        if (logs.size() > 0) {
            // Set before posting, so a failed upload also waits a full interval before the next
            // automatic retry.
            lastSynced = clock.currentTimeMillis();

            Gson gson = new Gson();
            String json = gson.toJson(logs);
            // Only a successful post clears the buffer; on failure the events stay and are saved
            // again for a later flush.
            if (logUploader.postLogs(json)) {
                Gson uiGson = new GsonBuilder().setPrettyPrinting().create();
                String logsString = uiGson.toJson(logs);
                logs = new JsonArray();
                updateLogString(logsString);
            }
            save();
        }
    }

    private long unixTimestamp() {
        // Truncates to whole seconds, so 1699 ms becomes 1.
        return (clock.currentTimeMillis() / 1000L);
    }

    private void updateLogString(String logs) {
        logString += "\n" + new Date() + ":\n" + logs + "\n";

        int length = logString.length();
        // Example: a 3500-character text gives diff 500, and the substring from 500 keeps the last
        // 3000 characters.
        int diff = length - 3000;

        // keep only the most recent 3000 characters
        if (diff > 0) {
            logString = logString.substring(diff, logString.length());
        }
    }

    @Override
    public String toString() {
        return logString;
    }

    /**
     * Builds a new list over the buffered elements; getAsJsonObject throws if the buffer holds an
     * element that is not an object, which a recovered file could contain.
     */
    public ArrayList<JsonObject> getLogs() {
        Iterator<JsonElement> elementIterator = logs.iterator();
        ArrayList<JsonObject> array = new ArrayList<JsonObject>();

        while(elementIterator.hasNext())
        {
            array.add(elementIterator.next().getAsJsonObject());
        }
        return array;
    }

    /**
     * frequency is the minimum gap in ms between automatic uploads; with NONE any positive gap
     * would start a flush.
     */
    private enum RadioType {
        WIFI("wifi", 3000),
        MOBILE("mobile", 60000),
        NONE("none", 0);

        private String name;
        private long frequency;

        RadioType(String name, long frequency) {
            this.name = name;
            this.frequency = frequency;
        }

        private long getFrequency() {
            return frequency;
        }
    }

}
