// Stand-in for Crashlytics (Fabric's crash reporting, not served): the called members only. Log lines and
// exceptions go to android.util.Log instead of a crash-reporting service.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority < Log.VERBOSE ? Log.INFO : priority, tag, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
