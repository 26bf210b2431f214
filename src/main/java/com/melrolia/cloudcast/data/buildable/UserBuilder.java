/*
 * Turns a raw response body into a User: the bytes are decoded to a string, parsed as a JSON
 * object and passed to the User constructor, with JSON parse failures rethrown as IOException.
 */
package com.melrolia.cloudcast.data.buildable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.melrolia.cloudcast.data.User;
import com.melrolia.common.net.fetch.Buildable;

import java.io.IOException;

public class UserBuilder implements Buildable<User> {

    private JsonParser mJsonParser = new JsonParser();

    @Override
    public User build(byte[] byteArray) throws IOException {
        String jsonString = new String(byteArray);
        try {
            JsonObject jsonObject = mJsonParser.parse(jsonString).getAsJsonObject();
            return new User(jsonObject);
        } catch (JsonParseException e) {
            throw new IOException("UserBuilderError: Error Parsing Json");
        }
    }
}
