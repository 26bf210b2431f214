/*
 * Fetches a User through ObjectFetcher by supplying a build step. The step decodes the raw bytes
 * to a string, parses it with Gson as a JSON object, and wraps it in a User.
 */
package com.melrolia.common.net.fetch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.common.api.User;
import com.melrolia.common.net.RestClient;

import java.io.IOException;

public class UserFetcher extends ObjectFetcher<User> {
	public UserFetcher(RestClient restClient, final JsonParser jsonParser) {
		super(restClient, new Buildable<User>() {
			@Override
			public User build(byte[] buf) throws IOException {
				JsonObject jObject = jsonParser.parse(new String(buf)).getAsJsonObject();
				return new User(jObject);
			}
		});
	}
}
