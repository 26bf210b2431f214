/*
 * Response handler that just logs a request's outcome: the body on success, and the exception with
 * any body on error.
 */
package com.melrolia.player.notifications.gcm;

import com.melrolia.common.net.Response;
import com.melrolia.player.logging.Log;

public class LoggingResponseHandler implements Response.Handler {

    @Override
    public void onResponse(Response response) {
        // Decodes the bytes with the platform default charset.
        String body = new String(response.getBody());
        Log.i(body);
    }

    @Override
    public void onError(Response response, Exception exception) {
        // An error response may have no body, so an empty string stands in for the log line.
        String body = "";
        if (response.getBody() != null) {
            body = new String(response.getBody());
        }
        Log.e("Error: " + exception + "\n" + "For content: " + body);
    }
}
