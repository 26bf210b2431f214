/*
 * Turns a Request into an OkHttp request with the default headers. It then runs the request
 * asynchronously, returning a Cancelable and delivering the result to a Response.Handler through
 * the given Executor, or synchronously, returning a Response or throwing. Both paths treat any
 * status outside 200–299 as an error. Each instance owns its own OkHttp client, set up with the
 * cache from Properties.
 */
package com.melrolia.common.net;

import com.melrolia.common.constants.Properties;
import com.melrolia.common.util.Executor;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.Map;

public class RestClient {

    private OkHttpClient mClient = new OkHttpClient();
    private Executor mExecutor;

    public RestClient(Executor executor) {
        mExecutor = executor;
        mClient.setCache(Properties.getCache());
    }

    public Cancelable executeRequest(final Request request, final Response.Handler responseHandler) {
        com.squareup.okhttp.Request okHttpRequest = okHttpRequestFromRequest(request);
        // enqueue returns at once; OkHttp invokes the callback on its own thread, and the result
        // is then handed to mExecutor.
        final Call call = mClient.newCall(okHttpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request failedRequest, IOException e) {
                if (responseHandler != null) {
                  // A network failure has no HTTP reply, so the handler sees status 0 and an empty
                  // body.
                  byte[] bytes = new byte[0];
                  Response okHttpResponse = new Response(0, bytes);
                  executeOnError(responseHandler, okHttpResponse, e);
                }
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response okHttpResponse) throws IOException {
                // A reply outside 2xx still goes to onError with its real status and body, so
                // handlers can read the server's error payload.
                Exception error = checkForError(okHttpResponse);
                if (error != null) {
                    executeOnError(responseHandler, new Response(okHttpResponse), error);
                } else {
                    executeOnResponse(responseHandler, new Response(okHttpResponse));
                }
            }
        });
        return new Cancelable() {
            @Override
            public void cancel() {
                // The guard makes repeated cancel calls harmless.
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        };
    }

    public Response executeRequest(Request request) throws IOException {
        com.squareup.okhttp.Request okHttpRequest = okHttpRequestFromRequest(request);
        Call call = mClient.newCall(okHttpRequest);
        com.squareup.okhttp.Response okHttpResponse = call.execute();
        IOException error = checkForError(okHttpResponse);
        if (error != null) {
            // No Response is built on this path, so the body is closed here; callers see only the
            // IOException with the status code.
            okHttpResponse.body().close();
            throw error;
        }
        return new Response(okHttpResponse);
    }

    public Executor getExecutor() {
        return mExecutor;
    }

    private com.squareup.okhttp.Request okHttpRequestFromRequest(final Request request) {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder();
        builder.url(request.getUrlString());
        addDefaultHeaders(builder);
        populateMethodAndBody(builder, request);
        return builder.build();
    }

    private void addDefaultHeaders(com.squareup.okhttp.Request.Builder requestBuilder) {
        for (Map.Entry<String, String> defaultHeader: DefaultHeaders.INSTANCE.entrySet()) {
            requestBuilder.addHeader(defaultHeader.getKey(), defaultHeader.getValue());
        }
    }

    private void populateMethodAndBody(com.squareup.okhttp.Request.Builder requestBuilder, Request request) {
        // GET is the OkHttp builder default and needs no body; POST and DELETE pass their verb and
        // body, for example DELETE with a null body.
        if (request.getMethod()!= Request.Method.GET) {
            requestBuilder.method(request.getMethod().toString(), request.getBody());
        }
    }

    // any status outside 2xx is treated as an error
    private IOException checkForError(com.squareup.okhttp.Response okHttpResponse) {
        // Example: 204 returns null, while 404 returns an IOException with the message "HTTP Error
        // Code: 404".
        if ((okHttpResponse.code() >= 200) &&
            (okHttpResponse.code() < 300)) {
            return null;
        } else {
            return new IOException("HTTP Error Code: " + okHttpResponse.code());
        }
    }

    private void executeOnResponse(final Response.Handler responseHandler, final Response httpResponse) {
        if (responseHandler == null) return;
        // The handler runs on the executor's thread rather than OkHttp's; with SerialExecutorImpl,
        // callbacks run one at a time in the order they arrive.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                responseHandler.onResponse(httpResponse);
            }
        });
    }

    private void executeOnError(final Response.Handler responseHandler, final Response response, final Exception error) {
        if (responseHandler == null) return;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                responseHandler.onError(response, error);
            }
        });
    }

}
