/*
 * Pulls a single string or a string array out of JSON object text with Gson, returning null or an
 * empty array on malformed input instead of throwing. The cursor helpers read a column through
 * CursorHelper and wrap it in a Gson primitive, for building JSON from database rows.
 */
package com.melrolia.player.helper;

import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.melrolia.player.logging.Log;

public class JsonUtil {
	public static final String TAG = "utilities";

	public static String parseString(String key, String raw) {
		JsonElement jsonElement = null;
		// Null or empty text skips parsing and yields null.
		if(raw != null && !raw.isEmpty()) {
			JsonParser parser = new JsonParser();

			try {
				JsonElement elm = parser.parse(raw);
				if (elm.isJsonObject()) {
					JsonObject jsonObj = elm.getAsJsonObject();
					jsonElement = jsonObj.get(key);
				}
			} catch (JsonSyntaxException e) {
				Log.e(TAG, "invalid json");
			}
		}
		// Nested objects, arrays and JSON null give null. Numbers and booleans come back in their
		// string form.
		return jsonElement != null && jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : null;
	}


	public static String[] parseStringArray(String key, String raw) {
		JsonParser parser = new JsonParser();
		JsonArray arr = null;

		try {
			JsonElement elm = parser.parse(raw);
			if (elm.isJsonObject()) {
				JsonObject jsonObj = elm.getAsJsonObject();
				// A missing key gives null here, which ends up as the empty array below.
				arr = jsonObj.getAsJsonArray(key);
			}
		} catch (JsonSyntaxException e) {
			Log.e(TAG, "JsonUtils invalid json");

		}
		String[] strArray;
		if(arr != null && arr.size() > 0) {
			// The array is sized to the element count, and i counts only the slots actually
			// filled.
			strArray = new String[arr.size()];
			int i = 0;
			for (JsonElement jsonElement : arr) {
				String permission = jsonElement.getAsString();
				if (permission != null) {
					strArray[i] = permission;
					i++;
				}
			}
		} else {
			// An absent key, a non-object root, invalid JSON or an empty array all give a
			// zero-length array, never null.
			strArray = new String[0];
		}
		return strArray;


	}

	public static JsonElement cursorLongToJson(String colName, Cursor cursor) {
		long val = CursorHelper.getLong(colName, cursor);
		return new JsonPrimitive(val);
	}

	public static JsonElement cursorStringToJson(String colName, Cursor cursor) {
		String val = CursorHelper.getString(colName, cursor);
		// Null and empty column values both become an empty-string primitive, so the JSON never
		// holds JSON null for this column.
		if(val == null || val.isEmpty())
		{
			val = "";
		}
		return new JsonPrimitive(val);
	}

	public static JsonElement cursorIntToJson(String colName, Cursor cursor) {
		int val = CursorHelper.getInteger(colName, cursor);
		return new JsonPrimitive(val);
	}
}
