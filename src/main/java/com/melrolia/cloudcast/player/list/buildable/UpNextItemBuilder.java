/*
 * Turns a fetched response body into the next queue item to play. The bytes are read as text and
 * parsed into a JSON object, and a false "up_next" flag is turned into an IOException. Otherwise
 * the whole object goes through the PlayerQueueItem.JSON type adapter.
 */
package com.melrolia.cloudcast.player.list.buildable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.common.net.fetch.Buildable;

import java.io.IOException;

public class UpNextItemBuilder implements Buildable<PlayerQueueItem> {

    private JsonParser mJsonParser = new JsonParser();

    @Override
    public PlayerQueueItem build(byte[] byteArray) throws IOException {
        String jsonStr = new String(byteArray);
        JsonObject jsonObject;
        try {
            // Gson's JsonParseException is rethrown as IOException, so callers of build handle bad
            // JSON and an empty queue the same way they handle a failed fetch.
            jsonObject = mJsonParser.parse(jsonStr).getAsJsonObject();
        } catch (JsonParseException e) {
            throw new IOException("UpNextItemBuilder: Json Parser Exception");
        }
        if (!jsonObject.get("up_next").getAsBoolean()) {
            throw new IOException("UpNextItemBuilder: No UpNext item available");
        }
        // The whole object, including the "up_next" flag, is handed to the registered adapter,
        // which does the field mapping.
        Gson gson = new GsonBuilder().registerTypeAdapter(PlayerQueueItem.class, new PlayerQueueItem.JSON()).create();
        return gson.fromJson(jsonObject, PlayerQueueItem.class);
    }
}
