/*
 * Application subclass that holds process-wide objects and makes them reachable through the static
 * getInstance. The constructor sets the instance, and onCreate then builds the disk bitmap cache,
 * image loader and event bus and starts crash reporting and analytics. So methods using those need
 * onCreate to have run first. History and tracker are built lazily on first request.
 */
package com.melrolia.player;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.google.common.eventbus.EventBus;
import com.melrolia.player.constants.Events;
import com.melrolia.player.helper.DiskLruImageCache;
import com.melrolia.player.helper.ImageLoaderUtil;
import com.melrolia.player.helper.WebHistory;
import com.melrolia.player.logging.Log;
import com.melrolia.player.logging.ThreadSafeAppLogger;
import com.melrolia.player.logging.Tracker;
import com.melrolia.player.logging.TrackerImpl;

import io.fabric.sdk.android.Fabric;

public class MCApplication extends Application {

    static {
        // Runs when the class loads, before any instance exists, so logging is off from the start.
        Log.setShouldLog(false);
    }

    /**
     * 10 MiB limit for the disk bitmap cache.
     */
    private static final int DISK_CACHE_SIZE = 10 * 1024 * 1024;
    private Boolean debugConsole;
    private boolean isFirstActivity = true;
    private EventBus eventBus;
    private int runningActivities = 0;
    private int notifications;
    /**
     * Set in onCreate; getTracker reads it, so it depends on onCreate having run.
     */
    private static Context context;
    private static MCApplication instance;

    public MCApplication() {
        instance = this;
    }

    private DiskLruImageCache bitmapCache;
    private WebHistory history;
    private Tracker tracker;
    private ImageLoaderUtil imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        context = getApplicationContext();
        bitmapCache = new DiskLruImageCache(getApplicationContext(), "com.melrolia.player.imagecache", DISK_CACHE_SIZE, Bitmap.CompressFormat.PNG, 80);

        imageLoader = new ImageLoaderUtil(context);

        eventBus = new EventBus();

        comScore.setAppContext(this.getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // MultiDex is installed in attachBaseContext, which runs before onCreate, so code from
            // secondary dex files can load during onCreate; a RuntimeException from it is ignored.
            MultiDex.install(getBaseContext());
        } catch (RuntimeException e) {
        }
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {

        // The lock makes check-then-put one step, so concurrent callers store a key only once; an
        // existing entry is kept, not replaced.
        synchronized (bitmapCache) {
            if (!bitmapCache.containsKey(key)) {
                bitmapCache.put(key, bitmap);
            }
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return bitmapCache.getBitmap(key);
    }

    public void setActivityResumed() {
        // Only ever incremented in this class.
        runningActivities++;
    }

    public static MCApplication getInstance() {
        return instance;
    }

    public WebHistory getHistory() {
        // Lazy creation is not synchronized, so concurrent first calls can each build an instance.
        if (history == null) {
            history = new WebHistory((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        }
        return history;
    }

    public Tracker getTracker() {
        if (tracker == null) {
            ThreadSafeAppLogger logger = ThreadSafeAppLogger.defaultInstance(context);
            tracker = new TrackerImpl(logger, getBaseContext());
        }
        return tracker;
    }

    public int getVersion() {
        // Stays 0 if the package manager cannot find this package.
        int v = 0;
        try {
            v = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }

    public void setNotifications(int num) {
        this.notifications = num;
    }

    public int getNotifications() {
        return this.notifications;
    }

    public void setFeatureSwitch(String facebookAction, Boolean debugConsole) {
        // Stores debugConsole and then announces boot completion on the event bus; facebookAction
        // is not read.
        this.debugConsole = debugConsole;
        eventBus.post(new Events.OnBootCompleteEvent());
    }
}
