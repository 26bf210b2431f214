// Stand-in for the ad-mediation SDK's (com.facebook.ssp, not served) debug log: writes to logcat.
package com.facebook.ssp.internal.dev;

import android.util.Log;

public class Debug {
    private static final String TAG = "ssp";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
