/*
 * Two ad sections, each with a fixed integer code exposed by getCode.
 */
package com.facebook.ssp.internal;

public enum AdSection {
    ADS(0),
    APP_OF_THE_DAY(1);

    private final int code;

    AdSection(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
