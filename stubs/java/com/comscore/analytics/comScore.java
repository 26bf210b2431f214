// Stand-in for comScore 3 analytics (com.comscore.analytics.comScore, not in the served 6.x): the called members
// only. It keeps the app context and whether the app is in the foreground; nothing is sent.
package com.comscore.analytics;

import android.content.Context;

public class comScore {

    private static Context appContext;
    private static int foregroundCount;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static synchronized void onEnterForeground() {
        foregroundCount++;
    }

    public static synchronized void onExitForeground() {
        foregroundCount--;
    }
}
