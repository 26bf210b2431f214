/*
 * Handles "player_control" bridge messages by asking a subclass-supplied CloudcastPlayer to report
 * its state, load and start an item, resume or pause. The player is fetched through
 * getCloudcastPlayer on every message, so it may be null or differ between calls. Only "info"
 * replies through the callback; the other types act on the player and send nothing back.
 */
package com.melrolia.player.net.bridge;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.common.net.RestClient;

public abstract class PlayerControlHandler implements WebBridge.Handler {
    private RestClient mRestClient;
    private SharedPreferences mPreferences;

    public PlayerControlHandler(RestClient restClient, SharedPreferences preferences) {
        this.mPreferences = preferences;
        this.mRestClient = restClient;
    }

    public String getName() {
        return "player_control";
    }

    public void handle(JsonElement data, final WebBridge.Callback callback) {
        JsonObject jsonObject = data.getAsJsonObject();

        String type = jsonObject.get("type").getAsString();
        CloudcastPlayer cloudcastPlayer = getCloudcastPlayer();

        // An info request gets an answer either way: the player's info once it arrives, or
        // CloudcastPlayer.blankInfo() at once when there is no player.
        if (type.equals("info")) {
            if (cloudcastPlayer != null) {
                cloudcastPlayer.requestInfo(mRestClient, new CloudcastPlayer.OnReceivedInfoHandler() {
                    public void onReceivedInfo(JsonObject info) {
                        callback.sendData(info);
                    }
                });
            } else {
                callback.sendData(CloudcastPlayer.blankInfo());
            }
        } else if (cloudcastPlayer != null) {
            if (type.equals("play")) {
                PlayInfo playInfo = new PlayInfo(jsonObject.get("play_info").getAsString());
                JsonObject situation = jsonObject.get("situation").getAsJsonObject();
                boolean soundExchangeRestrictionsApply = jsonObject.get("soundexchange_restrictions_apply").getAsBoolean();
                String url = jsonObject.get("url").getAsString();
                // Load comes before play so that play acts on the newly loaded item.
                cloudcastPlayer.load(playInfo, url, situation, 0);
                cloudcastPlayer.play();
                
                // The restriction flag is written only for play messages, saved in the background
                // by apply(), and stays as set until a later play message overwrites it.
                mPreferences.edit().putBoolean("com.melrolia.PREFERENCE_KEY_APPLY_SOUNDEXCHANGE_RESTRICTIONS",
                        soundExchangeRestrictionsApply)
                        .apply();
            } else if (type.equals("resume")) {
                cloudcastPlayer.play();
            } else if (type.equals("pause")) {
                cloudcastPlayer.pause();
            }
        }
    }

    public abstract CloudcastPlayer getCloudcastPlayer();
}
