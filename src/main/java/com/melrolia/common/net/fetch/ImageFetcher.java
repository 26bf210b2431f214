/*
 * Downloads an image over HTTP and turns the response body into an ImageType using the supplied
 * Buildable. Both request methods issue a GET on the same client, which uses the cache from
 * Properties, and both pass the response through imageFromResponse. Only a 2xx response is built;
 * any other status is thrown as an IOException. requestAsync queues the call and builds the image
 * on OkHttp's callback thread, then runs the handler's onReceived or onError through the Executor.
 * requestSync blocks the calling thread and returns the image or throws.
 */
package com.melrolia.common.net.fetch;

import com.melrolia.common.constants.Properties;
import com.melrolia.common.net.Cancelable;
import com.melrolia.common.util.Executor;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class ImageFetcher<ImageType> {

    private Executor mExecutor;
    /**
     * Each fetcher owns its own client; the constructor attaches the shared cache before any
     * request can be made.
     */
    private OkHttpClient mClient = new OkHttpClient();
    private Buildable<ImageType> mBuildable;

    public ImageFetcher(Executor executor, Buildable<ImageType> buildable) {
        mExecutor = executor;
        mClient.setCache(Properties.getCache());
        mBuildable = buildable;
    }

    public Cancelable requestAsync(String url, final ResponseHandler<ImageType> responseHandler) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        Request request = new Request.Builder()
                .get()
                .url(httpUrl)
                .build();
        final Call call = mClient.newCall(request);
        call.enqueue(new Callback() {
            @Override public void onFailure(Request request, IOException e) {
                executeOnError(e, responseHandler);
            }

            @Override public void onResponse(Response response) throws IOException {
                // The body is read and decoded here on OkHttp's thread, so only the handler call
                // is moved onto the executor.
                executeOnImageReceived(response, responseHandler);
            }
        });
        // Cancelling only cancels the underlying call; a handler task already given to the
        // executor still runs.
        return new Cancelable() {
            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    public ImageType requestSync(String url) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        Request request = new Request.Builder()
                .get()
                .url(httpUrl)
                .build();
        Call call = mClient.newCall(request);
        Response response = call.execute();
        return imageFromResponse(response);
    }

    private void executeOnImageReceived(
            Response response,
            final ResponseHandler<ImageType> responseHandler) {
        try {
            final ImageType image = imageFromResponse(response);

            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // An exception thrown by onReceived is sent to onError on the same executor
                    // thread, so the handler can be told of both outcomes for one request.
                    try {
                        responseHandler.onReceived(image);
                    } catch (Exception e) {
                        responseHandler.onError(e);
                    }
                }
            });
        } catch (IOException e) {
            // A non-2xx status or a failed body read ends here and is reported like a network
            // failure.
            executeOnError(e, responseHandler);
        }
    }

    private void executeOnError(
            final Exception error,
            final ResponseHandler<ImageType> responseHandler) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                responseHandler.onError(error);
            }
        });
    }

    private ImageType imageFromResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            // The body is closed before throwing so the connection is released; for example, a 404
            // becomes IOException "Unexpected response code 404".
            response.body().close();
            throw new IOException("Unexpected response code " + response.code());
        }
        // bytes() reads the whole body into memory before building.
        return mBuildable.build(response.body().bytes());
    }

}
