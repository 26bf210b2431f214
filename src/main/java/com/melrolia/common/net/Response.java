/*
 * Holds an HTTP status code and the complete body bytes, which are read fully when built from an
 * OkHttp response. Handler is the pair of callbacks that RestClient invokes for asynchronous
 * requests.
 */
package com.melrolia.common.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class Response {

    private int mStatusCode;
    private byte[] mBody;

    public Response(com.squareup.okhttp.Response response) throws IOException {
        // Reads the whole body into memory; an IOException while reading goes to the caller.
        this(response.code(), response.body().bytes());
    }

    public Response(int statusCode, byte[] body) {
        mStatusCode = statusCode;
        mBody = body;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public byte[] getBody() {
        return mBody;
    }

    public JsonElement parseBodyToJson() throws JsonSyntaxException {
        JsonParser jsonParser = new JsonParser();
        // Decodes with the platform default charset; malformed JSON rethrows the
        // JsonSyntaxException unchanged.
        String jsonStr = new String(mBody);
        try {
            return jsonParser.parse(jsonStr);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * onError receives status 0 and an empty body for network failures, or the real status and
     * body for replies outside 2xx.
     */
    public static interface Handler<R extends Response> {
        public void onResponse(R response);
        public void onError(R response, Exception e);
    }

}
