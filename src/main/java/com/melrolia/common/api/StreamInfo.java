package com.melrolia.common.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.melrolia.common.util.Base64Util;

import java.lang.reflect.Type;

import okhttp3.HttpUrl;

/**
 * Holds a stream's plain URL and DASH URL. In the JSON form each URL is XOR-ed with ENCRYPTION_KEY
 * and then base64-encoded, and Builder reverses both steps.
 */
public class StreamInfo {

    private static final String ENCRYPTION_KEY = "IFYOUWANTTHEARTISTSTOGETPAIDDONOTDOWNLOADFROMMIXCLOUD";
    private Base64Util base64Util;
    private HttpUrl dashUrl;
    private HttpUrl url;

    // XORs each character with the key, repeating the key as needed
    private static String CyclicXOR(String str, String key) {
        // XOR is its own inverse, so this one function both encodes and decodes. Character i uses
        // key character i % key length, so with a 3-character key index 4 uses key index 1.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append((char) (str.charAt(i) ^ key.charAt(i % key.length())));
        }
        return sb.toString();
    }

    private String encryptJsonString(String data) {
        String strMelroliaXOR = CyclicXOR(data, ENCRYPTION_KEY);
        return this.base64Util.encode(strMelroliaXOR);
    }

    /**
     * Prefers the DASH URL and falls back to the plain URL. Returns null when neither is set.
     */
    public HttpUrl getAvailableUrl() {
        return this.dashUrl == null ? this.url : this.dashUrl;
    }

    public HttpUrl getDashUrl() {
        return this.dashUrl;
    }

    public HttpUrl getUrl() {
        return this.url;
    }

    /**
     * Only non-null URLs are written, under "url" and "dash_url", which are keys Builder.json
     * reads.
     */
    public JsonObject toJson() {
        JsonObject jsonObj = new JsonObject();
        if (this.url != null) {
            jsonObj.addProperty("url", encryptJsonString(this.url.toString()));
        }
        if (this.dashUrl != null) {
            jsonObj.addProperty("dash_url", encryptJsonString(this.dashUrl.toString()));
        }
        return jsonObj;
    }

    private StreamInfo(Base64Util base64Util, String dashUrl, String url) {
        this.base64Util = base64Util;
        if (dashUrl != null) {
            // HttpUrl.parse returns null for a string it cannot parse, including "", so a field
            // can stay null even when a string was given.
            this.dashUrl = HttpUrl.parse(dashUrl);
        }
        if (url != null) {
            this.url = HttpUrl.parse(url);
        }
    }

    public static class JSON implements JsonSerializer<StreamInfo> {
        @Override
        public JsonElement serialize(StreamInfo streamInfo, Type type, JsonSerializationContext jsonSerializationContext) {
            return streamInfo.toJson();
        }
    }

    public static class Builder {
        private Base64Util base64Util;
        private String dashUrl;
        private String url;

        public Builder(Base64Util base64Util) {
            this.base64Util = base64Util;
        }

        private String decryptString(String encrypted) {
            // Null or empty input returns "" without decoding, and the constructor then parses
            // that to a null URL.
            if (encrypted == null || encrypted.isEmpty()) {
                return "";
            }
            return StreamInfo.CyclicXOR(this.base64Util.decode(encrypted), StreamInfo.ENCRYPTION_KEY);
        }

        public StreamInfo build() {
            return new StreamInfo(this.base64Util, this.dashUrl, this.url);
        }

        public Builder dashUrl(String dashUrl) {
            this.dashUrl = dashUrl;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder encryptedDashUrl(String urlEncrypted) {
            this.dashUrl = urlEncrypted != null ? decryptString(urlEncrypted) : null;
            return this;
        }

        public Builder encryptedUrl(String urlEncrypted) {
            this.url = urlEncrypted != null ? decryptString(urlEncrypted) : null;
            return this;
        }

        public Builder json(JsonObject jsonObject) {
            // Accepts both "dash_url" and "dashUrl". A JSON null under either key counts as
            // absent.
            if (jsonObject.has("dash_url") && !jsonObject.get("dash_url").isJsonNull()) {
                this.dashUrl = decryptString(jsonObject.get("dash_url").getAsString());
            } else if (jsonObject.has("dashUrl") && !jsonObject.get("dashUrl").isJsonNull()) {
                this.dashUrl = decryptString(jsonObject.get("dashUrl").getAsString());
            } else {
                this.dashUrl = null;
            }
            if (jsonObject.has("url")) {
                this.url = decryptString(jsonObject.get("url").getAsString());
            } else {
                this.url = null;
            }
            return this;
        }
    }
}
