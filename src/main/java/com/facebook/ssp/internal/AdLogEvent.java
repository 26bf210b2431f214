/*
 * Holds one logged ad event: its type, a message that falls back to the type's default, and an
 * optional exception. Each construction writes a debug line with the code and the message.
 */
package com.facebook.ssp.internal;

import com.facebook.ads.AdErrorEvent;
import com.facebook.ssp.internal.dev.Debug;
import com.facebook.ssp.internal.util.StringUtils;

import java.io.Serializable;

public class AdLogEvent implements Serializable {

    private final AdLogType type;
    private final String message;
    private Exception exception;

    public AdLogEvent(AdLogType type, String message) {
        // Fall back to the type's default message when none is given
        if (StringUtils.isNullOrEmpty(message)) {
            message = type.getDefaultErrorMessage();
        }
        this.type = type;
        this.message = message;
        // For example, NO_FILL with a null message logs "Error code [1001] No Fill".
        Debug.d("Error code [" + type.getErrorCode() + "] " + message);
    }

    public AdLogEvent(AdLogType type, String message, Exception exception) {
        // Chaining keeps the default-message fallback and the logging for events that carry an
        // exception.
        this(type, message);
        this.exception = exception;
    }

    public AdLogType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public AdErrorEvent getAdErrorEvent() {
        return type.getAdError();
    }

    public Exception getException() {
        return exception;
    }

}
