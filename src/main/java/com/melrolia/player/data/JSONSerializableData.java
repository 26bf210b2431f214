/*
 * Gives subclasses a toJson that serializes the instance's own fields with a fresh Gson.
 */
package com.melrolia.player.data;

import com.google.gson.Gson;

public abstract class JSONSerializableData {
	public String toJson() {
		final Gson gson = new Gson();
		return gson.toJson(this);
	}
}
