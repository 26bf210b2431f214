/*
 * Keeps one process-wide MediaRouter wrapper that discovers Cast devices able to run the default
 * media receiver. The first getInstance call builds it, and later calls return that same object
 * and ignore their argument. Callers register a route callback through setMediaRouterCallback and
 * read the selector to configure their route pickers.
 */
package com.melrolia.player.helper;

import android.content.Context;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;

public class ChromecastAdapter {

    private static ChromecastAdapter instance = null;
    private Context mContext;
    private MediaRouter.Callback mMediaRouterCallback;
    private MediaRouteSelector mMediaRouteSelector;
    private MediaRouter mMediaRouter;

    public static ChromecastAdapter getInstance(Context activity) {
        if(instance == null) {
            instance = new ChromecastAdapter(activity);
        }
        return instance;
    }

    private ChromecastAdapter(Context activity) {
        // Keeps the application context rather than the passed one, so the static instance does
        // not hold on to the caller's activity.
        mContext = activity.getApplicationContext();
        mMediaRouter = MediaRouter.getInstance(mContext);
        mMediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(
                        CastMediaControlIntent.categoryForCast(
                                CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID))
                .build();
    }

    public void setMediaRouterCallback(MediaRouter.Callback mediaRouterCallback) {
        // A null argument is ignored and leaves any current callback registered. A new callback
        // replaces the previous one, so at most one is attached at a time.
        if(mediaRouterCallback != null) {
            if(mMediaRouterCallback != null) {
                mMediaRouter.removeCallback(mMediaRouterCallback);
            }
            mMediaRouterCallback = mediaRouterCallback;
            // The flag value 4 is passed to MediaRouter as given.
            mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, 4);
        }
    }

    public MediaRouteSelector getMediaRouteSelector() {
        return mMediaRouteSelector;
    }

}
