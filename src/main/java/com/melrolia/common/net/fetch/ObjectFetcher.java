/*
 * Fetches a GET from a MelroliaURL through RestClient and turns the response body into an
 * ObjectType using the Buildable. The async form calls the handler straight from RestClient's
 * callback, with no executor hop, and returns RestClient's Cancelable. The sync form blocks and
 * builds from whatever response executeRequest returns.
 */
package com.melrolia.common.net.fetch;

import com.melrolia.common.net.Cancelable;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.Response;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.url.MelroliaURL;

import java.io.IOException;

public class ObjectFetcher<ObjectType> {

    private RestClient mRestClient;
    private Buildable<ObjectType> mBuildable;

    public ObjectFetcher(RestClient restClient, Buildable<ObjectType> buildable) {
        mBuildable = buildable;
        mRestClient = restClient;
    }

    public Cancelable requestAsync(
            MelroliaURL url,
            final ResponseHandler<ObjectType> responseHandler) {

        return mRestClient.executeRequest(
                RequestBuilder.get(url),
                new Response.Handler() {
                    @Override public void onResponse(Response response) {
                        try {
                            // A build failure is sent as an IOException to onError, so only one of
                            // onReceived or onError runs for a response.
                            ObjectType object = mBuildable.build(response.getBody());
                            responseHandler.onReceived(object);
                        } catch (IOException e) {
                            responseHandler.onError(e);
                        }
                    }

                    // RestClient's response object is dropped; the handler sees only the
                    // exception.
                    @Override public void onError(Response response, Exception error) {
                        responseHandler.onError(error);
                    }
                }
        );
    }

    public ObjectType requestSync(MelroliaURL url) throws IOException {
        Response response = mRestClient.executeRequest(RequestBuilder.get(url));
        return mBuildable.build(response.getBody());
    }

}
