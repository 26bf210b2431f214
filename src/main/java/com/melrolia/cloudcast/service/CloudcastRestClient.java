/*
 * Wraps the shared RestClient for API metadata reads and on/off toggles on a cloudcast. Each path
 * is resolved against the API endpoint with MelroliaURL. The metadata read comes in a blocking
 * form that throws IOException and an asynchronous form that reports through MetadataResponse. In
 * the asynchronous form a JSON "error" field counts as a failure even when the HTTP call succeeds.
 */
package com.melrolia.cloudcast.service;

import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.melrolia.cloudcast.net.ApiToggleItem;
import com.melrolia.common.net.Cancelable;
import com.melrolia.common.net.Request;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.Response;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.url.MelroliaURL;

import java.io.IOException;

public class CloudcastRestClient<ImageType> {

    public interface MetadataResponse {

        public void onSuccess(JsonElement response);

        public void onFailure(Throwable throwable);

    }

    private RestClient mRestClient;

    public CloudcastRestClient(RestClient restClient) {
        mRestClient = restClient;
    }

    /**
     * Blocks until the request completes, so it must not be called on a thread that has to stay
     * responsive.
     */
    public JsonElement getMetadataJSON(String path) throws IOException {
        MelroliaURL url = MelroliaURL.fromPath(path, MelroliaURL.Endpoint.API);
        Request request = RequestBuilder.get(url);
        Response response = mRestClient.executeRequest(request);
        return response.parseBodyToJson();
    }

    public Cancelable getMetadataJSON(String key, final MetadataResponse metadataResponse) {
        MelroliaURL url = MelroliaURL.fromPath(key, MelroliaURL.Endpoint.API);
        final Request request = RequestBuilder.get(url);
        // The returned Cancelable comes from the REST client and lets the caller drop the pending
        // request.
        return mRestClient.executeRequest(request, new Response.Handler() {
            @Override
            public void onResponse(Response response) {
                JsonObject json;
                try {
                    json = response.parseBodyToJson().getAsJsonObject();
                } catch (JsonSyntaxException e) {
                    metadataResponse.onFailure(e);
                    Crashlytics.log(request.getUrlString() + ": " + new String(response.getBody()));
                    return;
                }
                if (json.has("error")) {
                    // An error object without a "message" field is reported as an Exception with
                    // an empty message.
                    String errorMessage = json.has("message") ? json.get("message").getAsString() : "";
                    metadataResponse.onFailure(new Exception(errorMessage));
                } else {
                    metadataResponse.onSuccess(json);
                }
            }

            @Override
            public void onError(Response response, Exception error) {
                metadataResponse.onFailure(error);
            }
        });
    }

    public void setCloudcastBoolean(ApiToggleItem toggleItem, String cloudcastPath, boolean enable, Response.Handler responseHandler) {
        // Appends the toggle's API segment to the cloudcast path and keeps only the path part. For
        // example, "/a/b/" with segment "c" becomes "/a/b/c".
        Uri.Builder b = Uri.parse(cloudcastPath).buildUpon();
        b.appendPath(toggleItem.getApiPath());
        Uri uri = b.build();
        String path = uri.getPath();
        MelroliaURL url =  MelroliaURL.fromPath(path, MelroliaURL.Endpoint.API);
        Request request;
        // Enabling sends a POST with a null JSON body and disabling sends a DELETE to the same
        // URL. The result goes to the caller's handler, and nothing is returned to cancel it.
        if (enable) {
            request = RequestBuilder.postJson(url, null);
        } else {
            request = RequestBuilder.delete(url);
        }
        mRestClient.executeRequest(request, responseHandler);
    }

    public RestClient getRestClient() {
        return mRestClient;
    }

    private class Error {
        private String message;
        private String type;

        private Error(JsonObject jsonObject) {
            // A missing "message" or "type" field becomes an empty string.
            JsonElement messageElement = jsonObject.get("message");
            message = messageElement != null ? messageElement.getAsString() : "";
            JsonElement typeElement = jsonObject.get("type");
            type = typeElement != null ? typeElement.getAsString() : "";
        }

        private void log() {
        }
    }
}
