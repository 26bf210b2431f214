/*
 * Holds one queued cloudcast: its key, play info, pictures, names, promoted flag, playback
 * progress and an opaque situation object. Instances are made only through Builder, since the
 * constructor is private; only progress can change later through a public setter. The JSON adapter
 * converts items to and from the full form PlayerQueue stores under "items", and also reads a bare
 * layout plus older layouts that use p_ref or audio_url and id. encodeToJsonSyncArray yields the
 * compact pair used in the server sync body.
 */
package com.melrolia.cloudcast.player.list;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.melrolia.cloudcast.data.Pictures;
import com.melrolia.cloudcast.data.PlayInfo;

import java.lang.reflect.Type;

public class PlayerQueueItem {
    /**
     * Free-form object passed through unchanged to both JSON forms. Legacy p_ref values are
     * wrapped into it when reading.
     */
    private JsonObject mSituation;
    private PlayInfo mPlayInfo;
    private Pictures mPictures;
    /**
     * Playback position, 0 until set by the builder, the deserializer or setProgress.
     */
    private int mProgress = 0;
    private String mCloudcastKey;
    private String mCloudcastName;
    private String mUserName;
    private boolean mPromoted;

    private PlayerQueueItem(String cloudcastKey) {
        mCloudcastKey = cloudcastKey;
    }

    public JsonObject getSituation() {
        return mSituation;
    }

    public PlayInfo getPlayInfo() {
        return mPlayInfo;
    }

    public String getCloudcastKey() {
        return mCloudcastKey;
    }

    public Pictures getPictures() {
        return mPictures;
    }

    public String getCloudcastName() {
        return mCloudcastName;
    }

    public String getUserName() {
        return mUserName;
    }

    public boolean isPromoted() {
        return mPromoted;
    }

    public int getProgress() {
        return mProgress;
    }

    //allows manual updating of current position of playing
    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    /**
     * Returns a two-element pair, for example [1234, {"p_ref":..}]. It reads the id from
     * mPlayInfo, so play info must be set.
     */
    public JsonArray encodeToJsonSyncArray() {

        JsonArray jsonArray = new JsonArray();
        jsonArray.add(new JsonPrimitive(mPlayInfo.getCloudcastID()));
        jsonArray.add(mSituation);

        return jsonArray;
    }

    /**
     * Sets fields directly on a single instance. build returns that same instance each time, so
     * setter calls made after build still change the built item.
     */
    public static class Builder {

        private PlayerQueueItem mPlayerQueueItem;

        public Builder(String cloudcastKey) {
            mPlayerQueueItem = new PlayerQueueItem(cloudcastKey);
        }

        public Builder setSituation(JsonObject situation) {
            mPlayerQueueItem.mSituation = situation;
            return this;
        }

        public Builder setPlayInfo(PlayInfo playInfo) {
            mPlayerQueueItem.mPlayInfo = playInfo;
            return this;
        }

        public Builder setPictures(Pictures pictures) {
            mPlayerQueueItem.mPictures = pictures;
            return this;
        }

        public Builder setCloudcastName(String name) {
            mPlayerQueueItem.mCloudcastName = name;
            return this;
        }

        public Builder setUserName(String userName) {
            mPlayerQueueItem.mUserName = userName;
            return this;
        }

        public Builder setPromoted(boolean promoted) {
            mPlayerQueueItem.mPromoted = promoted;
            return this;
        }

        public Builder setProgress(int progress) {
            mPlayerQueueItem.mProgress = progress;
            return this;
        }

        public PlayerQueueItem build() {
            return mPlayerQueueItem;
        }
    }

    public static class JSON implements
            JsonDeserializer<PlayerQueueItem>, JsonSerializer<PlayerQueueItem> {

        private static final String PROMOTED_KEY = "promoted";
        private static final String CLOUDCAST_KEY = "cloudcast";
        private static final String CLOUDCAST_KEY_KEY = "key";
        private static final String PICTURES_KEY = "pictures";
        private static final String USER_NAME_KEY = "user_name";
        private static final String NAME_KEY = "name";
        private static final String PLAY_INFO_KEY = "play_info";
        private static final String PROGRESS_KEY = "progress";
        private static final String SITUATION_KEY = "situation";
        private static final String PREF_KEY = "p_ref";

        /**
         * Produces {"promoted":..,"cloudcast":{"key","play_info","situation",...,"progress"}}.
         * Pictures, user name and name are left out when null. The nested Gson uses the PlayInfo
         * and Pictures adapters.
         */
        @Override
        public JsonElement serialize(PlayerQueueItem src, Type typeOfSrc,
                                     JsonSerializationContext context) {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(PROMOTED_KEY, src.mPromoted);
            Gson gson = new GsonBuilder().registerTypeAdapter(PlayInfo.class,
                    new PlayInfo.JSON()).registerTypeAdapter(Pictures.class,
                    new Pictures.JSON()).create();

            JsonObject cloudcastData = new JsonObject();

            cloudcastData.addProperty(CLOUDCAST_KEY_KEY, src.getCloudcastKey());
            cloudcastData.add(PLAY_INFO_KEY, gson.toJsonTree(src.mPlayInfo));
            cloudcastData.add(SITUATION_KEY, src.mSituation);
            if(src.mPictures != null) {
                cloudcastData.add(PICTURES_KEY, gson.toJsonTree(src.mPictures));
            }
            if(src.mUserName != null) {
                cloudcastData.addProperty(USER_NAME_KEY, src.mUserName);
            }
            if(src.mCloudcastName != null) {
                cloudcastData.addProperty(NAME_KEY, src.mCloudcastName);
            }
            cloudcastData.addProperty(PROGRESS_KEY, src.mProgress);

            jsonObject.add(CLOUDCAST_KEY, cloudcastData);


            return jsonObject;
        }

        /**
         * Accepts either the wrapped form, where "promoted" is then required and the fields sit
         * under "cloudcast", or a bare object with the fields at the top and promoted false. "key"
         * must always be present.
         */
        @Override
        public PlayerQueueItem deserialize(JsonElement json, Type type,
                                           JsonDeserializationContext context) throws JsonParseException {

            JsonObject jsonObject = json.getAsJsonObject();

            boolean promoted = false;
            if (jsonObject.has(CLOUDCAST_KEY)) {
                promoted = jsonObject.getAsJsonPrimitive(PROMOTED_KEY).getAsBoolean();
                jsonObject = jsonObject.get(CLOUDCAST_KEY).getAsJsonObject();
            }

            String key = jsonObject.get(CLOUDCAST_KEY_KEY).getAsString();

            //p_ref is a legacy descriptor of what we now package as situation json object below. To preserve
            //compatibility with old queue's we're converting to the new format here
            JsonObject situationJsonObject;
            // "situation" wins when both are present. A lone p_ref is copied under "p_ref" into a
            // new object. With neither, an empty object is used, so the sync pair always carries
            // an object.
            if (jsonObject.has(SITUATION_KEY)) {
                situationJsonObject = jsonObject.get(SITUATION_KEY).getAsJsonObject();
            } else if (jsonObject.has(PREF_KEY)) {
                situationJsonObject = new JsonObject();
                situationJsonObject.add(PREF_KEY, jsonObject.get(PREF_KEY));
            } else {
                situationJsonObject = new JsonObject();
            }

            PlayInfo information;
            // play_info is read as one string value. Entries without it must carry "audio_url" and
            // "id", which are used to build the PlayInfo instead.
            if (jsonObject.has(PLAY_INFO_KEY)) {
                String playInfoValue = jsonObject.get(PLAY_INFO_KEY).getAsString();
                information = new PlayInfo(playInfoValue);
            } else {
                //legacy playinfo
                Uri audioUri = Uri.parse(jsonObject.get("audio_url").getAsString());
                int cloudcastId = jsonObject.get("id").getAsInt();
                information = new PlayInfo(cloudcastId, audioUri);
            }

            Pictures pictures = null;
            // Pictures are optional and are built with the item key.
            if (jsonObject.has(PICTURES_KEY)) {
                JsonObject picturesJsonObject = jsonObject.get(PICTURES_KEY).getAsJsonObject();
                pictures = new Pictures(picturesJsonObject, key);
            }

            String name = null;
            if (jsonObject.has(NAME_KEY)) {
                name = jsonObject.get(NAME_KEY).getAsString();
            }

            String userName = null;
            if (jsonObject.has(USER_NAME_KEY)) {
                userName = jsonObject.get(USER_NAME_KEY).getAsString();
            }

            int progress = 0;
            // A missing or JSON-null progress reads as 0.
            if (jsonObject.has(PROGRESS_KEY) && ! jsonObject.get(PROGRESS_KEY).isJsonNull()) {
                progress = jsonObject.get(PROGRESS_KEY).getAsInt();
            }

            // Absent optional fields stay null on the built item.
            PlayerQueueItem.Builder builder = new PlayerQueueItem.Builder(key);

            return builder.setPlayInfo(information).setPictures(pictures).setCloudcastName(name)
                    .setUserName(userName).setPromoted(promoted).setProgress(progress)
                    .setSituation(situationJsonObject).build();
        }
    }
}
