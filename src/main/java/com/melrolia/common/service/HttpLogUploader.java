/*
 * Sends a JSON log string as a POST to the device log path on the APP_INTERNAL endpoint through
 * RestClient. It reports success only for a 2xx status; an IOException counts as failure.
 */
package com.melrolia.common.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melrolia.common.net.Request;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.Response;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.url.MelroliaURL;

import java.io.IOException;

public class HttpLogUploader implements LogUploader {

    private RestClient mRestClient;
    private JsonParser mJsonParser;

    public HttpLogUploader(RestClient restClient) {
        mRestClient = restClient;
        mJsonParser = new JsonParser();
    }

    @Override public boolean postLogs(String logs) {
        MelroliaURL melroliaURL = MelroliaURL.fromPath(
                "/device/log/",
                MelroliaURL.Endpoint.APP_INTERNAL
        );
        // logs must be valid JSON; Gson's parser throws on malformed input, and that is not caught
        // here.
        JsonElement jsonParams = mJsonParser.parse(logs);
        Request request = RequestBuilder.postJson(
                melroliaURL,
                jsonParams
        );

        try {
            Response response = mRestClient.executeRequest(request);
            // For example 204 returns true, while 302 or 500 returns false.
            return response.getStatusCode() >= 200 && response.getStatusCode() < 300;
        } catch (IOException ignore) {}
        return false;
    }

}
