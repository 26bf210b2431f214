/*
 * Holds a cloudcast id and an audio stream URI, which travel either as an encoded string or
 * through a Parcel. The string form is Base64 over a cyclic XOR of a JSON object with "id" and
 * "stream_url". The string constructor reverses those steps and keeps the original string, and the
 * serializer reuses that string or rebuilds one from the fields. A Parcel carries only the id and
 * URI, so an instance read from a Parcel has no stored string and is encoded again when
 * serialized.
 */
package com.melrolia.cloudcast.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class PlayInfo implements Parcelable {

    private static final String JSON_CLOUDCAST_ID_KEY = "id";
    private static final String JSON_AUDIO_URL_KEY = "stream_url";

    private int cloudcastID;
    private Uri audioUri;

    /**
     * Null unless the instance was built from a string; when set, the serializer returns it
     * unchanged.
     */
    private String playInfoEncrypted;

    public PlayInfo(String playInfoEncrypted) {
        // Throws if the decoded text is not a JSON object containing both keys.
        String playInfoStr = decryptPlayInfo(playInfoEncrypted);

        JsonParser jsonParser = new JsonParser();
        JsonObject json = jsonParser.parse(playInfoStr).getAsJsonObject();
        cloudcastID = json.get(JSON_CLOUDCAST_ID_KEY).getAsInt();
        audioUri = Uri.parse(json.get(JSON_AUDIO_URL_KEY).getAsString());
        this.playInfoEncrypted = playInfoEncrypted;
    }

    public PlayInfo(int cloudcastID, Uri audioUri) {
        this.cloudcastID = cloudcastID;
        this.audioUri = audioUri;
        this.playInfoEncrypted = null;
    }


    /**
     * Reads fields in the order writeToParcel writes them: the id, then the URI string.
     */
    public PlayInfo(Parcel in) {
        cloudcastID = in.readInt();
        audioUri = Uri.parse(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(cloudcastID);
        dest.writeString(audioUri.toString());
    }

    public static final Parcelable.Creator<PlayInfo> CREATOR = new Parcelable.Creator<PlayInfo>() {

        @Override
        public PlayInfo createFromParcel(Parcel source) {
            return new PlayInfo(source);
        }

        @Override
        public PlayInfo[] newArray(int size) {
            return new PlayInfo[size];
        }
    };

    public Uri getAudioUri() {
        return audioUri;
    }

    public int getCloudcastID() {
        return cloudcastID;
    }

    /**
     * Null or empty input returns "" without any decoding. Otherwise the Base64 is decoded, the
     * bytes are read as UTF-8, and the XOR is applied with the same fixed key that the serializer
     * uses.
     */
    private String decryptPlayInfo(String playInfoObfuscated) {
        String playInfoDecrypted = "";
        if (playInfoObfuscated != null && !playInfoObfuscated.isEmpty()) {
            byte[] byteData = Base64.decode(playInfoObfuscated, android.util.Base64.NO_WRAP);
            try {
                playInfoObfuscated = new String(byteData, "UTF8");
                playInfoDecrypted = CyclicXOR(playInfoObfuscated, "pleasedontdownloadourmusictheartistswontgetpaid");
            } catch (UnsupportedEncodingException e) {
                Log.e("melrolia", "JSMESSAGE could not decode play_info " + playInfoObfuscated + " " + e.getMessage());
            }
        }
        return playInfoDecrypted;
    }

    /**
     * XORs character i with key character i modulo the key length, so the key repeats: for a key
     * of length n, index n uses key character 0 again. Applying it twice with the same key returns
     * the input, so one method serves both directions.
     */
    private static String CyclicXOR(String s, String sKey) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append((char)(s.charAt(i) ^ sKey.charAt(i % sKey.length())));
        }
        return sb.toString();
    }

    public static class JSON implements JsonSerializer<PlayInfo> {
        @Override
        public JsonElement serialize(PlayInfo playInfo, Type type,
                                     JsonSerializationContext jsonSerializationContext) {

            JsonElement jsonElement;
            // Reusing the stored string keeps exactly the value that was received.
            if (playInfo.playInfoEncrypted != null) {
                jsonElement = new JsonPrimitive(playInfo.playInfoEncrypted);
            } else {
                JsonObject playInfoJsonObject = new JsonObject();
                playInfoJsonObject.addProperty(JSON_CLOUDCAST_ID_KEY, playInfo.getCloudcastID());
                playInfoJsonObject.addProperty(JSON_AUDIO_URL_KEY, playInfo.getAudioUri().toString());

                Gson gson = new GsonBuilder().create();
                String playInfoStr = gson.toJson(playInfoJsonObject);
                // Runs the steps of decryptPlayInfo in reverse order: XOR first, then Base64
                // without line breaks. If UTF-8 is unsupported, the result is "".
                String playInfoObfuscatedString = encryptJsonString(playInfoStr);

                jsonElement = new JsonPrimitive(playInfoObfuscatedString);
            }

            return jsonElement;
        }

        private String encryptJsonString(String playInfoStr) {
            String playInfoObfuscatedString;
            try {
                String playInfoPrepped = CyclicXOR(playInfoStr, "pleasedontdownloadourmusictheartistswontgetpaid");
                byte[] byteData = Base64.encode(playInfoPrepped.getBytes(), android.util.Base64.NO_WRAP);
                playInfoObfuscatedString = new String(byteData, "UTF8");
            } catch (UnsupportedEncodingException e) {
                Log.e("melrolia", "JSMESSAGE could not encode play_info " + e.getMessage());
                playInfoObfuscatedString = "";
            }
            return playInfoObfuscatedString;
        }
    }

}
