package com.melrolia.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrolia.common.net.url.MelroliaURL;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RequestCallbackMapTest {

    @Test
    public void twoSeparatelyBuiltRequestsForOneUrlShareOneEntryAndOneResponse() {
        RequestCallbackMap map = new RequestCallbackMap();
        List<Response> answered = new ArrayList<>();
        Response.Handler handler = new Response.Handler() {
            @Override
            public void onResponse(Response response) {
                answered.add(response);
            }

            @Override
            public void onError(Response response, Exception exception) {
            }
        };
        MelroliaURL url = MelroliaURL.fromPath("/dj-kestrel/", MelroliaURL.Endpoint.API);

        assertFalse(map.registerRequest(RequestBuilder.get(url), handler, () -> { }).requestRegistered);
        assertTrue(map.registerRequest(RequestBuilder.get(MelroliaURL.fromPath("/dj-kestrel/", MelroliaURL.Endpoint.API)), handler, () -> { }).requestRegistered);
        assertFalse(map.registerRequest(RequestBuilder.delete(url), handler, () -> { }).requestRegistered);

        map.respondToRequest(RequestBuilder.get(url), null);
        assertEquals(2, answered.size());
    }
}
