/*
 * Holds a tag's url, name and key parsed from a JsonObject and compares tags field by field. The
 * JSON serializer writes back the same three keys the constructor reads, so its output can be
 * parsed again.
 */
package com.melrolia.cloudcast.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class Tag {

	private static final String JSON_URL_KEY = "url";
	private static final String JSON_NAME_KEY = "name";
	private static final String JSON_KEY_KEY = "key";

	private String URL;
	private String name;
	private String key;

	/**
	 * All three keys are required; a missing one makes json.get return null and the getAsString
	 * call throws.
	 */
	public Tag(JsonObject json) {
		URL = json.get(JSON_URL_KEY).getAsString();
		name = json.get(JSON_NAME_KEY).getAsString();
		key = json.get(JSON_KEY_KEY).getAsString();
	}

	public String getURL() {
		return URL;
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	@Override
	public boolean equals(Object object) {
		// Equal only to another Tag whose URL, name and key all match, with null matching null.
		boolean result = false;
		if (object instanceof Tag) {
			final Tag tag = (Tag) object;
			result = true;
			result &= getURL() == null ? tag.getURL() == null : getURL().equals(tag.getURL());
			result &= getName() == null ? tag.getName() == null : getName().equals(tag.getName());
			result &= getKey() == null ? tag.getKey() == null : getKey().equals(tag.getKey());
		}
		return result;
	}

	public static class JSON implements JsonSerializer<Tag> {

		public JsonElement serialize(Tag tag, Type type, JsonSerializationContext context) {
			final JsonObject result = new JsonObject();
			result.addProperty(JSON_KEY_KEY, tag.getKey());
			result.addProperty(JSON_NAME_KEY, tag.getName());
			result.addProperty(JSON_URL_KEY, tag.getURL());
			return result;
		}
	}
}
