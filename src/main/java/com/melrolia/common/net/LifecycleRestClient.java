/*
 * Extends RestClient so that requests stop once onDestroy has been called. Each asynchronous
 * request is tracked in mExecutingRequests until its callback arrives. The wrapping handler drops
 * callbacks after destruction, and onDestroy cancels every tracked call. Synchronous requests are
 * checked only when they start.
 */
package com.melrolia.common.net;

import com.melrolia.common.util.Executor;

import java.io.IOException;
import java.util.ArrayList;

public class LifecycleRestClient extends RestClient {

    private boolean mDestroyed = false;
    private ArrayList<ExecutingRequest> mExecutingRequests = new ArrayList<>();

    public LifecycleRestClient(Executor executor) {
        super(executor);
    }

    @Override
    public Cancelable executeRequest(Request request, Response.Handler responseHandler) {
        if (mDestroyed) {
            // Nothing is sent and the handler is never called; the returned cancel does nothing.
            return new NullCancelable();
        }
        // The holder starts with a no-op cancelable and gets the real one when super returns, so
        // the anonymous handler can remove its own entry.
        final ExecutingRequest executingRequest = new ExecutingRequest();
        mExecutingRequests.add(executingRequest);
        executingRequest.cancelable = super.executeRequest(request, new Response.Handler() {
            @Override
            public void onResponse(Response response) {
                // Checked again when the callback runs, so a reply that arrives after onDestroy,
                // even one whose call was not canceled in time, never reaches the caller's
                // handler.
                if (!mDestroyed) {
                    mExecutingRequests.remove(executingRequest);
                    if (responseHandler != null) {
                      responseHandler.onResponse(response);
                    }
                }
            }

            @Override
            public void onError(Response response, Exception exception) {
                if (!mDestroyed) {
                    mExecutingRequests.remove(executingRequest);
                    if (responseHandler != null) {
                      responseHandler.onError(response, exception);
                    }
                }
            }
        });
        return executingRequest.cancelable;
    }

    @Override
    public Response executeRequest(Request request) throws IOException {
        if (mDestroyed) {
            // Synchronous calls already running when onDestroy is called are not interrupted; only
            // new ones are refused.
            throw new IOException("LifecycleRestClient is destroyed.");
        }
        return super.executeRequest(request);
    }

    public void onDestroy() {
        mDestroyed = true;
        cancelAllRequests();
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    private void cancelAllRequests() {
        for(ExecutingRequest executingRequest: mExecutingRequests) {
            executingRequest.cancelable.cancel();
        }
        // Removing the list from itself empties it.
        mExecutingRequests.removeAll(mExecutingRequests);
    }

    private class ExecutingRequest {
        Cancelable cancelable = new NullCancelable();
    }

    private class NullCancelable implements Cancelable {
        @Override
        public void cancel() {

        }
    }

}
