/*
 * Builds JSON event records for page views, button taps and scrubs and passes each to the
 * inherited addEvent. The parent SimpleLogger is set up with the given uploader, clock and file
 * path, plus a new TextFileIO. Each method creates a fresh JsonObject with a "type" key and its
 * own fields.
 */
package com.melrolia.player.logging;

import com.google.gson.JsonObject;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.helper.TextFileIO;
import com.melrolia.common.logging.SimpleLogger;
import com.melrolia.common.service.LogUploader;

public class AppLogger extends SimpleLogger {

    public AppLogger(LogUploader logUploader, Clock clock, String filePath) {
        super(logUploader, clock, new TextFileIO(), filePath);
    }

    public void addPageViewEvent(String url, String urlName, Boolean pullToRefresh) {
        JsonObject params = new JsonObject();
        params.addProperty("type", "pageview");
        params.addProperty("url", url);
        params.addProperty("url_name", urlName);
        params.addProperty("refresh", pullToRefresh);
        addEvent(params);
    }

    public void addButtonPressEvent(String url, String name) {
        // A null url is stored as "" here, so the "url" property is always a string. The other two
        // methods pass url through unchanged.
        String urlString = "";
        if (url != null) {
            urlString = url;
        }
        JsonObject params = new JsonObject();
        params.addProperty("type", "button_tap");
        params.addProperty("url", urlString);
        params.addProperty("button", name);
        addEvent(params);
    }

    public void addScrubEvent(String url, Long scrubFrom, Long scrubTo) {
        // Integer division truncates, so 65500 becomes 65. A null argument throws
        // NullPointerException on unboxing.
        Long from = scrubFrom / 1000;
        Long to = scrubTo / 1000;
        JsonObject params = new JsonObject();
        params.addProperty("type", "scrub");
        params.addProperty("url", url);
        params.addProperty("scrub_from", from);
        params.addProperty("scrub_to", to);
        addEvent(params);
    }
}
