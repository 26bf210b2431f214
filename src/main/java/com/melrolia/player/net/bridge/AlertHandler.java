/*
 * Shows a native alert dialog when the page sends an "alert" bridge message with a required title
 * and an optional message. The dialog's single OK button has no listener and just closes it, and
 * nothing is sent back through the callback.
 */
package com.melrolia.player.net.bridge;

import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AlertHandler implements WebBridge.Handler {
    private Context context;

    public AlertHandler(Context context) {
        this.context = context;
    }

    public String getName() {
        return "alert";
    }

    public void handle(JsonElement data, WebBridge.Callback callback) {
        JsonObject jsonObject = data.getAsJsonObject();

        String title = jsonObject.get("title").getAsString();
        String message = jsonObject.get("message") == null ? null : jsonObject.get("message").getAsString();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create()
                .show();
    }
}
