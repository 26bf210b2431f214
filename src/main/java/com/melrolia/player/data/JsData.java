/*
 * Holds the payload types exchanged over the JavaScript bridge: plain holders that JSMessage
 * parsers build from incoming JSON, and JSONSerializableData subclasses whose field names become
 * the keys of outgoing JSON through Gson. CloudcastRequest is also Parcelable, so it can be placed
 * in an Intent or Bundle, and it writes its situation object out as JSON text.
 */
package com.melrolia.player.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.cloudcast.data.PlayInfo;

public class JsData {
    public static class Alert {
        private String title;
        private String body;

        public Alert(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    public static class FacebookLogin {
        private String[] permissions;

        public FacebookLogin(String[] permissions) {
            this.permissions = permissions;
        }

        public String[] getPermissions() {
            return permissions;
        }
    }

    public static class EmailLogin {

        private String accessToken;

        public EmailLogin(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }

    /**
     * Serializes to an empty JSON object, overriding the Gson-based toJson.
     */
    public static class NOP extends JSONSerializableData {
        public String toJson() {
            return "{}";
        }
    }

    /**
     * Gson writes this as {"success":true} or {"success":false}, so the field name is the JSON
     * key.
     */
    public static class Success extends JSONSerializableData {
        private boolean success;

        public Success(boolean success) {
            this.success = success;
        }
    }

    /**
     * Field names are the keys Gson writes, so renaming one changes the output; e.g. new
     * PlayerInfo("u", 30, 600, "playing") gives
     * {"url":"u","position":30,"audio_length":600,"shown":false,"play_state":"playing"}, and a
     * null play_state is left out by Gson's defaults.
     */
    public static class PlayerInfo extends JSONSerializableData {
        private String url;
        private int position = 0;
        private int audio_length = 0;
        private boolean shown = false;
        private String play_state;

        public PlayerInfo(String url, int position, int length, String play_state) {
            super();
            this.url = url;
            this.position = position;
            this.audio_length = length;
            this.play_state = play_state;
        }
    }

    public static class CloudcastRequest implements Parcelable {
        private JsonObject situation;
        private boolean soundExchangeRestrictionsApply;
        private PlayInfo playInfo;
        private String key;

        public CloudcastRequest(String key, PlayInfo playInfo, JsonObject situation, boolean soundExchangeRestrictionsApply) {
            super();
            this.situation = situation;
            this.playInfo = playInfo;
            this.soundExchangeRestrictionsApply = soundExchangeRestrictionsApply;
            this.key = key;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in the Parcel constructor: situation text,
            // flag byte, PlayInfo, key; situation must be non-null here.
            dest.writeString(situation.toString());
            dest.writeByte((byte) (soundExchangeRestrictionsApply ? 1 : 0));
            dest.writeParcelable(playInfo, 0);
            dest.writeString(key);
        }

        private CloudcastRequest(Parcel in) {
            // Re-parses the JSON text written by writeToParcel back into an object.
            this.situation = new JsonParser().parse(in.readString()).getAsJsonObject();
            this.soundExchangeRestrictionsApply = in.readByte() != 0;
            // PlayInfo's class loader is passed so the nested parcelable can be resolved when
            // read.
            this.playInfo = in.readParcelable(PlayInfo.class.getClassLoader());
            this.key = in.readString();
        }

        public PlayInfo getPlayInfo() {
            return playInfo;
        }

        public JsonObject getSituation() {
            return situation;
        }

        public void setSoundExchangeRestrictionsApply(boolean soundExchangeRestrictionsApply) {
            this.soundExchangeRestrictionsApply = soundExchangeRestrictionsApply;
        }

        public boolean doSoundExchangeRestrictionsApply() {
            return soundExchangeRestrictionsApply;
        }

        public String getKey() {
            return key;
        }

        /**
         * Android uses this creator to rebuild instances from a Parcel through the private
         * constructor.
         */
        public static final Parcelable.Creator<CloudcastRequest> CREATOR
                = new Parcelable.Creator<CloudcastRequest>() {
            public CloudcastRequest createFromParcel(Parcel in) {
                return new CloudcastRequest(in);
            }

            public CloudcastRequest[] newArray(int size) {
                return new CloudcastRequest[size];
            }
        };
    }

    public static class ShareRequest {
        private String url;
        private String name;

        public ShareRequest(String url, String name) {
            this.url = url;
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }
}
