package com.melrolia.player.helper;

import android.app.ActivityManager;
import android.support.v4.util.LruCache;

public class WebHistory {

    /**
     * Maps each URL to the time it was first put; a repeated put keeps the original time.
     */
    private final LruCache<String, Long> history;

    public WebHistory(ActivityManager activityManager) {

        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        final int memClass = activityManager.getMemoryClass();

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;

        // Without a sizeOf override, LruCache counts each entry as 1, so this limit is an entry
        // count: memClass 64 gives 8,388,608.
        history = new LruCache<>(cacheSize);
    }

    public void put(String url) {
        Long val = history.get(url);
        if (val == null) {
            history.put(url, System.currentTimeMillis());
        }

    }

    public boolean alreadyLoaded(String url) {
        Long val = history.get(url);
        return val != null;
    }
}
