package com.melrolia.common.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class User extends Syncable {
    private static final String JSON_CITY_KEY = "city";
    private static final String JSON_COUNTRY_KEY = "country";
    private static final String JSON_COVER_PICTURES_KEY = "cover_pictures";
    private static final String JSON_FOLLOWER_COUNT_KEY = "follower_count";
    private static final String JSON_FOLLOWING_KEY = "following";
    private static final String JSON_KEY_KEY = "key";
    private static final String JSON_NAME_KEY = "name";
    private static final String JSON_PICTURES_KEY = "pictures";
    private static final String JSON_PICTURE_PRIMARY_COLOR_KEY = "picture_primary_color";
    private static final String JSON_URL_KEY = "url";
    private static final String JSON_USERNAME_KEY = "username";
    private String URL;
    private String city;
    private String country;
    private Pictures coverPictures;
    private int followerCount;
    private boolean following;
    private String key;
    private String name;
    private String primaryColor;
    private Pictures pictures;
    private String username;

    /**
     * url, username, name, key and pictures are required, and each throws if missing. The other
     * fields are optional and get defaults.
     */
    public User(JsonObject object) {
        this.URL = object.get("url").getAsString();
        this.username = object.get("username").getAsString();
        this.name = object.get(JSON_NAME_KEY).getAsString();
        this.key = object.get(JSON_KEY_KEY).getAsString();
        this.following = true;
        // following is false when the key is absent or its value is false.
        if (!object.has(JSON_FOLLOWING_KEY) || !object.get(JSON_FOLLOWING_KEY).getAsBoolean()) {
            this.following = false;
        }
        // Must come after key is read, because Pictures receives this user's key.
        this.pictures = new Pictures(object.get(JSON_PICTURES_KEY).getAsJsonObject(), this.key);
        // When their keys are absent, followerCount stays 0 and coverPictures and primaryColor
        // stay null. Country and city fall back to "".
        if (object.has(JSON_FOLLOWER_COUNT_KEY)) {
            this.followerCount = object.get(JSON_FOLLOWER_COUNT_KEY).getAsInt();
        }
        if (object.has(JSON_COVER_PICTURES_KEY)) {
            this.coverPictures = new Pictures(object.get(JSON_COVER_PICTURES_KEY).getAsJsonObject(), this.key);
        }
        if (object.has(JSON_PICTURE_PRIMARY_COLOR_KEY)) {
            this.primaryColor = object.get(JSON_PICTURE_PRIMARY_COLOR_KEY).getAsString();
        }
        if (object.has(JSON_COUNTRY_KEY)) {
            this.country = object.get(JSON_COUNTRY_KEY).getAsString();
        } else {
            this.country = "";
        }
        if (object.has(JSON_CITY_KEY)) {
            this.city = object.get(JSON_CITY_KEY).getAsString();
        } else {
            this.city = "";
        }
    }

    /**
     * Equality ignores followerCount, cover pictures, primary colour, country and city.
     */
    public boolean equals(Object object) {
        if (!(object instanceof User)) {
            return false;
        }
        User user = (User) object;
        boolean sameFollowing = true;
        boolean equalThroughURL = this.URL == null ? user.URL == null : this.URL.equals(user.URL);
        boolean equalThroughKey = equalThroughURL & (this.key == null ? user.key == null : this.key.equals(user.key));
        boolean equalThroughName = equalThroughKey & (this.name == null ? user.name == null : this.name.equals(user.name));
        boolean equalThroughUsername = equalThroughName & (this.username == null ? user.username == null : this.username.equals(user.username));
        boolean equalThroughPictures = equalThroughUsername & (this.pictures == null ? user.pictures == null : this.pictures.equals(user.pictures));
        if (this.following != user.following) {
            sameFollowing = false;
        }
        return equalThroughPictures & sameFollowing;
    }

    public String getCity() {
        return this.city;
    }

    public String getCountry() {
        return this.country;
    }

    public Pictures getCoverPictures() {
        return this.coverPictures;
    }

    public int getFollowerCount() {
        return this.followerCount;
    }

    @Override 
    public String getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }

    public Pictures getPictures() {
        return this.pictures;
    }

    public String getPrimaryColor() {
        return this.primaryColor;
    }

    public String getURL() {
        return this.URL;
    }

    public String getUsername() {
        return this.username;
    }

    @Override 
    protected void handleUpdate(String action, boolean active) {
        if (action.equals("follow")) {
            this.following = active;
        }
    }

    public boolean isFollowing() {
        return this.following;
    }

    public void setFollowing(boolean follow) {
        this.following = follow;
    }

    public static class JSON implements JsonSerializer<User>, JsonDeserializer<User> {
        @Override 
        public User deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            return new User(jsonElement.getAsJsonObject());
        }

        @Override 
        public JsonElement serialize(User user, Type type, JsonSerializationContext jsonSerializationContext) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("url", user.URL);
            jsonObject.addProperty("name", user.name);
            jsonObject.addProperty(User.JSON_KEY_KEY, user.key);
            jsonObject.addProperty("username", user.username);
            jsonObject.addProperty(User.JSON_FOLLOWING_KEY, user.following);
            jsonObject.add(User.JSON_PICTURES_KEY, new GsonBuilder().registerTypeAdapter(Pictures.class, new Pictures.JSON()).create().toJsonTree(user.pictures));
            return jsonObject;
        }
    }
}
