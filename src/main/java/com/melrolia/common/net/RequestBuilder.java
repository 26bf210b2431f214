/*
 * Static factories for Request. GET and DELETE carry a null body, while both POST forms always get
 * a non-null body, which is empty when the input is null.
 */
package com.melrolia.common.net;

import com.google.gson.JsonElement;
import com.melrolia.common.net.url.MelroliaURL;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.util.Iterator;
import java.util.Map;

public class RequestBuilder {

    public static Request get(MelroliaURL melroliaURL) {
        return new Request(melroliaURL, Request.Method.GET , null);
    }

    public static Request postJson(MelroliaURL melroliaURL, JsonElement body) {
        MediaType contentType = MediaType.parse("application/json");
        // OkHttp requires a body for POST, so a null JSON element still yields an empty one.
        RequestBody requestBody = RequestBody.create(contentType, "");
        if (body != null) {
            // getBytes encodes the JSON text with the platform default charset.
            requestBody = RequestBody.create(contentType, body.toString().getBytes());
        }
        return new Request(melroliaURL, Request.Method.POST, requestBody);
    }

    public static Request post(MelroliaURL melroliaURL, Map<String, String> postParams) {
        if (postParams == null) {
            // Null parameters produce an empty form body rather than a missing one.
            RequestBody body = new FormEncodingBuilder().build();
            return new Request(melroliaURL, Request.Method.POST, body);
        }
        FormEncodingBuilder builder = new FormEncodingBuilder();
        Iterator<Map.Entry<String, String>> postIterator = postParams.entrySet().iterator();
        // Fields are added in the map's iteration order, which a HashMap does not fix.
        while(postIterator.hasNext()) {
            Map.Entry<String, String> postParam = postIterator.next();
            builder.add(postParam.getKey(), postParam.getValue());
        }
        RequestBody body = builder.build();
        return new Request(melroliaURL, Request.Method.POST, body);
    }

    public static Request delete(MelroliaURL melroliaURL) {
        // The null body reaches RestClient, which passes it to the OkHttp builder together with
        // the DELETE verb.
        return new Request(melroliaURL, Request.Method.DELETE , null);
    }

}
