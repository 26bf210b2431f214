/*
 * Holds four values read from a short JSON object: key, name, user_name and a pictures object,
 * which is wrapped in Pictures along with the key.
 */
package com.melrolia.common.api;

import com.google.gson.JsonObject;

public class Metadata {

    private String cloudcastName;
    private String key;
    private Pictures pictures;
    private String uploaderName;

    /**
     * All four keys are required; a missing one makes the chained call throw NullPointerException.
     */
    public Metadata(JsonObject o) {
        this.key = o.get("key").getAsString();
        this.cloudcastName = o.get("name").getAsString();
        this.uploaderName = o.get("user_name").getAsString();
        this.pictures = new Pictures(o.get("pictures").getAsJsonObject(), key);
    }

    public String getCloudcastName() {
        return this.cloudcastName;
    }

    public String getKey() {
        return this.key;
    }

    public Pictures getPictures() {
        return this.pictures;
    }

    public String getUploaderName() {
        return this.uploaderName;
    }

}
