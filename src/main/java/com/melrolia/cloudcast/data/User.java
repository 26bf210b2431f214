/*
 * Represents a user parsed from a JsonObject, kept in step with follow changes through the
 * Syncable registry it joins on construction. The constructor reads the required identity fields
 * and pictures, filling optional ones with defaults. handleUpdate lets
 * Syncable.postUpdateToSyncables set the following flag on every live User with the same key. The
 * nested JSON class serializes a subset of the fields and deserializes by delegating to the
 * constructor.
 */
package com.melrolia.cloudcast.data;

import android.graphics.Color;

import com.google.gson.Gson;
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

	private static final String JSON_URL_KEY = "url";
	private static final String JSON_USERNAME_KEY = "username";
	private static final String JSON_NAME_KEY = "name";
	private static final String JSON_KEY_KEY = "key";
	private static final String JSON_FOLLOWING_KEY = "following";
	private static final String JSON_PICTURES_KEY = "pictures";
	private static final String JSON_COVER_PICTURES_KEY = "cover_pictures";
	private static final String JSON_FOLLOWER_COUNT_KEY = "follower_count";
	private static final String JSON_PICTURE_PRIMARY_COLOR_KEY = "picture_primary_color";
	private static final String JSON_COUNTRY_KEY = "country";
	private static final String JSON_CITY_KEY = "city";

	private String URL;
	private String username;
	private String name;
	private String key;
	private boolean following;
	private Pictures pictures;
	private int followerCount;
	private Pictures coverPictures;
	private int primaryColor;
	private String country;
	private String city;

	/**
	 * url, username, name, key and pictures are required; a missing one makes json.get return null
	 * and the next call throws. Optional fields default to: following false, follower count 0,
	 * cover pictures null, primary color 0, and empty strings for country and city.
	 */
	public User(JsonObject json) {
		URL = json.get(JSON_URL_KEY).getAsString();
		username = json.get(JSON_USERNAME_KEY).getAsString();
		name = json.get(JSON_NAME_KEY).getAsString();
		key = json.get(JSON_KEY_KEY).getAsString();
		following = json.has(JSON_FOLLOWING_KEY) && json.get(JSON_FOLLOWING_KEY).getAsBoolean();
		pictures = new Pictures(json.get(JSON_PICTURES_KEY).getAsJsonObject(), key);
		if (json.has(JSON_FOLLOWER_COUNT_KEY)) {
			followerCount = json.get(JSON_FOLLOWER_COUNT_KEY).getAsInt();
		}
		if (json.has(JSON_COVER_PICTURES_KEY)) {
			coverPictures = new Pictures(json.get(JSON_COVER_PICTURES_KEY).getAsJsonObject(), key);
		}
		if (json.has(JSON_PICTURE_PRIMARY_COLOR_KEY)) {
			// The stored hex lacks the leading hash, so one is added before Android's
			// Color.parseColor; for example "ff0000" becomes "#ff0000", which parses to opaque
			// red, 0xFFFF0000. A value parseColor cannot read makes it throw
			// IllegalArgumentException.
			this.primaryColor = Color.parseColor("#" + json.get(JSON_PICTURE_PRIMARY_COLOR_KEY).getAsString());
		}
		if(json.has(JSON_COUNTRY_KEY))
			country = json.get(JSON_COUNTRY_KEY).getAsString();
		else
			country = "";

		if(json.has(JSON_CITY_KEY))
			city = json.get(JSON_CITY_KEY).getAsString();
		else
			city = "";
	}

	public String getURL() {
		return URL;
	}

	@Override
	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getUsername() {
		return username;
	}

	public Pictures getPictures() {
		return pictures;
	}

	public Pictures getCoverPictures() {
		return coverPictures;
	}

	public int getPrimaryColor() {
		return primaryColor;
	}

	public boolean isFollowing() {
		return following;
	}

	public void setFollowing(boolean value) {
		this.following = value;
	}

	public int getFollowerCount() {
		return followerCount;
	}

	public String getCity(){
		return city;
	}
	public String getCountry(){
		return country;
	}

	/**
	 * Compares identity fields, pictures and the following flag only; follower count, cover
	 * pictures, color, country and city do not affect equality.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof User) {
			final User user = (User) object;
			result = true;
			result &= getURL() == null ? user.getURL() == null : getURL().equals(user.getURL());
			result &= getKey() == null ? user.getKey() == null : getKey().equals(user.getKey());
			result &= getName() == null ? user.getName() == null : getName().equals(user.getName());
			result &= getUsername() == null ? user.getUsername() == null : getUsername().equals(user.getUsername());
			result &= getPictures() == null ? user.getPictures() == null : getPictures().equals(user.getPictures());
			result &= isFollowing() == user.isFollowing();
		}
		return result;
	}

	/**
	 * Reached through Syncable.postUpdateToSyncables for Users whose key matches; only the
	 * "follow" type changes state, and any other type is ignored.
	 */
	@Override
	protected void handleUpdate(String type, boolean value) {
		if (type.equals("follow")) {
			following = value;
		}
	}

	public static class JSON implements JsonDeserializer<User>, JsonSerializer<User> {

		/**
		 * Writes only url, name, key, username, following and pictures, so a User read back
		 * through deserialize gets the constructor defaults for follower count, cover pictures,
		 * color, country and city.
		 */
		public JsonElement serialize(User user, Type type, JsonSerializationContext context) {
			final JsonObject result = new JsonObject();
			result.addProperty(JSON_URL_KEY, user.getURL());
			result.addProperty(JSON_NAME_KEY, user.getName());
			result.addProperty(JSON_KEY_KEY, user.getKey());
			result.addProperty(JSON_USERNAME_KEY, user.getUsername());
			result.addProperty(JSON_FOLLOWING_KEY, user.isFollowing());
			// Pictures are serialized by a separate Gson with Pictures.JSON registered, not
			// through the passed-in context.
			final Gson gson = new GsonBuilder().registerTypeAdapter(Pictures.class, new Pictures.JSON()).create();
			JsonElement element = gson.toJsonTree(user.getPictures());
			result.add(JSON_PICTURES_KEY, element);
			return result;
		}

		public User deserialize(JsonElement json, Type type, JsonDeserializationContext context)
				throws JsonParseException {
			return new User(json.getAsJsonObject());
		}
	}
}
