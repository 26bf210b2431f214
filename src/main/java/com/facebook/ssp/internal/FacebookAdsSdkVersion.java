/*
 * Holds the SDK build version string as a single constant.
 */
package com.facebook.ssp.internal;

public class FacebookAdsSdkVersion {
    public static final String BUILD = "4.5.4";
}
