/*
 * Relays a "button_sync" bridge message to Syncable.postUpdateToSyncables, passing the url, the
 * action name and the active flag. All three keys must be present, since each is read without a
 * null check, and no reply is sent.
 */
package com.melrolia.player.net.bridge;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrolia.cloudcast.data.Syncable;

public class ButtonSyncHandler implements WebBridge.Handler {
    public String getName() {
        return "button_sync";
    }

    public void handle(JsonElement data, WebBridge.Callback callback) {
        JsonObject jsonObject = data.getAsJsonObject();

        String url = jsonObject.get("url").getAsString();
        String buttonName = jsonObject.get("action").getAsString();
        boolean active = jsonObject.get("active").getAsBoolean();

        Syncable.postUpdateToSyncables(url, buttonName, active);
    }
}
