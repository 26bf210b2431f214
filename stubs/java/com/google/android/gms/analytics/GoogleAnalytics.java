// Stand-in for Google Analytics (play-services-analytics): the called members only. The served 8.4.0 needs
// play-services-basement 8.4.0, which the Cast and ads libraries' basement replaces; later versions need the unserved
// analytics-impl. An analytics service: trackers keep the hits they are sent; nothing leaves the device.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
