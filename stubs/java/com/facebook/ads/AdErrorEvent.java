// Stand-in for the ad-mediation SDK's public error events (not in the served audience-network-sdk); the codes
// are the served AdError's, the ones AdLogType carries.
package com.facebook.ads;

public enum AdErrorEvent {
    NETWORK_ERROR(AdError.NETWORK_ERROR_CODE),
    NO_FILL(AdError.NO_FILL_ERROR_CODE),
    LOAD_TOO_FREQUENTLY(AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE),
    SERVER_ERROR(AdError.SERVER_ERROR_CODE),
    INTERNAL_ERROR(AdError.INTERNAL_ERROR_CODE);

    private final int errorCode;

    AdErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
