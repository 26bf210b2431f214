/*
 * Enumerates each logged ad condition with a numeric code, a default message and a recoverable
 * flag. A code can be resolved back to its constant, translated to the public AdErrorEvent by
 * matching codes, or wrapped into an AdLogEvent. Codes from 1 to 999 are the creative errors.
 */
package com.facebook.ssp.internal;

import com.facebook.ads.AdErrorEvent;

public enum AdLogType {
    UNKNOWN_ERROR(-1, "unknown error", false),

    // Creative errors (codes below 1000).
    CREATIVE_GENERAL_ERROR(400, "General Linear error", false),
    CREATIVE_FILE_NOT_FOUND(401, "Creative file not found", false),
    CREATIVE_FILE_TIMEOUT(402, "Creative timed out", false),
    CREATIVE_FILE_UNSUPPORTED(405, "Problem displaying creative file", false),
    CREATIVE_SIZE_MISMATCH(501, "Creative size mismatch", false),

    CREATIVE_COMPONENT_ERROR(901, "Ad component emitted error event", false),

    /**
     * Codes from 1000 upward fall outside the creative range checked by isCreativeError.
     */
    NETWORK_ERROR(1000, "Network Error", true),
    NO_FILL(1001, "No Fill", true),
    LOAD_TOO_FREQUENTLY(1002, "Ad was re-loaded too frequently", true),
    INVALID_PLACEMENT_ID(1003, "Ad was loaded with missing or invalid placement id", true),

    SERVER_ERROR(2000, "Server Error", true),
    INTERNAL_ERROR(2001, "Internal Error", true),
    START_BEFORE_INIT(2004, "initAd must be called before startAd", true),

    AD_SOURCES_REQUEST_FAILED(1101, "Request for ad sources has failed", false),
    AD_SOURCES_REQUEST_TIMEOUT(1102, "Request for ad sources has timed out", false),
    AD_REQUEST_FAILED(1111, "Request for ads failed", false),
    AD_REQUEST_TIMEOUT(1112, "Request for ads timed out", false),

    PARSER_FAILURE(1201, "Failed to parse ad server response", false),
    UNKNOWN_RESPONSE(1202, "Unexpected ad server response", false),
    ERROR_MESSAGE(1203, "JSON Error", true),
    DUPLICATE_SOURCES(1204, "Second response contains sources", false),

    NO_AD_SOURCES(1301, "No ad sources returned", false),
    NO_AD_PLACEMENT(1302, "No ad placments returned", false),

    HTML_UNKNOWN_ERROR(2301, "Unknown HTML ad error", false),
    HTML_REDIRECT(2302, "Web view redirect", false),

    MRAID_UNKNOWN_METHOD(2401, "Call to unknown MRAID method", false),
    MRAID_EXPAND_DOWNLOAD_FAILED(2402, "Failed to download expand markup", false),
    MRAID_EXPAND_RENDER_FAILED(2403, "Failed to render expand markup", false),
    MRAID_EXPAND_PARSE_FAILED(2404, "Failed to parse expand markup", false),
    MRAID_METHOD_NOT_SUPPORTED(2405, "MRAID method not supported", false),

    ADAPTER_MISSING(2901, "Adapter class not found", false),
    RETRY_MAXIMUM_REACHED(2902, "Maximum ad retries reached", false),
    CALENDAR_EVENT_SAVE_FAILED(2903, "Failed to save calendar event", false),
    CALENDAR_EVENT_SAVE_CANCELLED(2904, "User cancelled calendar event", false),
    CALENDAR_PERMISSION_DENIED(2905, "Calendar access permission denied", false),
    STORE_PICTURE_FAILED(2906, "Failed to store picture", false),
    STORE_PICTURE_PERMISSION_DENIED(2907, "Store picture user permission denied", false),
    STORE_PICTURE_INVALID_URL(2908, "Store picture with invalid URL", false),
    STORE_PICTURE_DOWNLOAD_FAILED(2909, "Failed to download picture", false),
    STORE_PICTURE_DUPLICATE_CALL(2910, "Attempt to store picture before user has set permission", false),
    PLAY_VIDEO_INVALID_URL(2911, "Attempt to play video with invalid URL", false),
    PLAY_VIDEO_FAILED(2912, "Video playback error", false),
    STORE_PICTURE_CANCELLED(2913, "store picture cancelled", false),

    UNEXPECTED_JSON_STRUCTURE(3001, "", false),

    // Ad events:
    AD_STARTED(9001, "Ad candidate started", false),
    AD_IMPRESSION(9002, "Creative AdImpression", false),
    AD_CLICH_THRU(9903, "Creative AdClickThrough", false),
    AD_LOADED(9904, "Creative AdLoaded", false),
    AD_EXPANDED(9905, "Creative AdExpanded", false),
    AD_COLLAPSED(9906, "Creative AdCollapsed", false),
    AD_CLICK_THRU_FAILED(9910, "Clickthrough failed", false),
    ;

    /**
     * Codes are distinct across all constants, so a lookup by code finds at most one match.
     */
    private final int errorCode;
    private final String defaultMessage;
    /**
     * True only for codes 1000 to 1003, 1203, 2000, 2001 and 2004; false for every other constant.
     */
    private final boolean recoverable;

    AdLogType(int errorCode, String defaultMessage,
                 boolean recoverable) {
        this.errorCode = errorCode;
        this.defaultMessage = defaultMessage;
        this.recoverable = recoverable;
    }

    /**
     * Linear scan over values() in declaration order; an unmatched code such as 1500 returns
     * UNKNOWN_ERROR, as does -1 itself.
     */
    public static AdLogType adErrorTypeFromCode(int errorCode) {
        for (AdLogType adLogType: values()) {
            if (adLogType.getErrorCode() == errorCode) {
                return adLogType;
            }
        }
        return UNKNOWN_ERROR;
    }

    /**
     * Returns the AdErrorEvent with the same numeric code; if none shares it, the generic
     * AdErrorEvent.INTERNAL_ERROR is returned instead of null.
     */
    public AdErrorEvent getAdError() {
        for (AdErrorEvent adErrorEvent: AdErrorEvent.values()) {
            if (adErrorEvent.getErrorCode() == errorCode) {
                return adErrorEvent;
            }
        }
        return AdErrorEvent.INTERNAL_ERROR;
    }

    /**
     * The AdLogEvent constructor replaces a null or empty message with this type's default and
     * also logs the event.
     */
    public AdLogEvent getAdLogEvent(String message) {
        return new AdLogEvent(this, message);
    }

    /**
     * Same as the one-argument form, but also keeps the exception on the event.
     */
    public AdLogEvent getAdLogEvent(String message, Exception e) {
        return new AdLogEvent(this, message, e);
    }

    public String getDefaultErrorMessage() {
        return defaultMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isCreativeError() {
        // Strictly between 0 and 1000: CREATIVE_SIZE_MISMATCH (501) is creative, while
        // UNKNOWN_ERROR (-1) and NETWORK_ERROR (1000) are not.
        return errorCode > 0 && errorCode < 1000;
    }
}
