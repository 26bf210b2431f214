/*
 * Loads one AdMob banner for the SSP layer: it reads the ad unit id from the "data" JSON in
 * customParams, maps the configured size to an AdMob AdSize, builds an AdView and loads it. An
 * AdListener relays AdMob callbacks to the BannerAdapterListener. loadBannerAd records the
 * orientation and AdSize that shouldRefreshOnConfigurationChange later reads, so that method only
 * answers meaningfully after a load. onDestroy detaches the listener and releases the view.
 */
package com.facebook.ads.adapters.admob;

import android.content.Context;
import android.content.res.Configuration;

import com.facebook.ads.AdCustomSize;
import com.facebook.ads.PlacementSize;
import com.facebook.ssp.internal.AdLogType;
import com.facebook.ssp.internal.Size;
import com.facebook.ssp.internal.adapters.BannerAdapter;
import com.facebook.ssp.internal.adapters.BannerAdapterListener;
import com.facebook.ssp.internal.dev.Debug;
import com.facebook.ssp.internal.dto.AdapterConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMobBannerAdapter extends BannerAdapter {

    /**
     * Created on each load and handed to the listener as the ad view once AdMob reports it loaded.
     */
    private AdView adView;
    private AdSize admobAdSize;
    /**
     * Orientation at load time, compared against the new configuration when deciding on a refresh.
     */
    private int currentOrientation;

    @Override
    public void loadBannerAd(Context ctx, AdapterConfiguration adapterConfiguration,
                             final BannerAdapterListener adapterListener, Map<String, Object> customParams) {

        String adUnitID;
        try {
            JSONObject data = (JSONObject) customParams.get("data");
            adUnitID = data.getString("adUnitID");
        } catch (JSONException e) {
            Debug.e("The AdMob response does not have adUnitID");
            adapterListener.onAdError(this, AdLogType.CREATIVE_COMPONENT_ERROR);
            return;
        }

        currentOrientation = ctx.getResources().getConfiguration().orientation;
        adView = new AdView(ctx);

        Size adSize = adapterConfiguration.getAdSize();
        // Custom sizes must exactly match one of five fixed AdMob sizes; for example 320x100
        // becomes LARGE_BANNER, while 300x600 falls through to the error branch and no request is
        // made.
        if (adSize instanceof AdCustomSize) {
            if (adSize.getWidth() == 320 && adSize.getHeight() == 50) {
                admobAdSize = AdSize.BANNER;
            } else if (adSize.getWidth() == 320 && adSize.getHeight() == 100) {
                admobAdSize = AdSize.LARGE_BANNER;
            } else if (adSize.getWidth() == 300 && adSize.getHeight() == 250) {
                admobAdSize = AdSize.MEDIUM_RECTANGLE;
            } else if (adSize.getWidth() == 468 && adSize.getHeight() == 60) {
                admobAdSize = AdSize.FULL_BANNER;
            } else if (adSize.getWidth() == 728 && adSize.getHeight() == 90) {
                admobAdSize = AdSize.LEADERBOARD;
            } else {
                Debug.e("AdMob adapter does not support the custom size, " +
                        "width:" + adSize.getWidth() + ", height:" + adSize.getHeight());
                adapterListener.onAdError(this, AdLogType.CREATIVE_COMPONENT_ERROR);
                return;
            }
        } else {
            // Placement sizes are compared by identity, and any placement other than the three
            // listed gets a SMART_BANNER.
            if (adSize == PlacementSize.BANNER_320_50) {
                admobAdSize = AdSize.BANNER;
            } else if (adSize == PlacementSize.BANNER_300_250) {
                admobAdSize = AdSize.MEDIUM_RECTANGLE;
            } else if (adSize == PlacementSize.BANNER_728_90) {
                admobAdSize = AdSize.LEADERBOARD;
            } else {
                admobAdSize = AdSize.SMART_BANNER;
            }
        }

        adView.setAdSize(admobAdSize);
        adView.setAdUnitId(adUnitID);
        adView.setAdListener(new AdListener() {
            public void onAdClosed() {}

            @Override
            public void onAdFailedToLoad(int error) {
                AdLogType logType = AdLogType.INTERNAL_ERROR;
                // Only network and no-fill codes get their own log type; every other AdMob code is
                // reported as INTERNAL_ERROR.
                switch (error) {
                    case AdRequest.ERROR_CODE_NETWORK_ERROR: {
                        logType = AdLogType.NETWORK_ERROR;
                        break;
                    }
                    case AdRequest.ERROR_CODE_NO_FILL: {
                        logType = AdLogType.NO_FILL;
                        break;
                    }
                }
                adapterListener.onAdError(AdMobBannerAdapter.this, logType);
            }

            public void onAdLeftApplication() {}

            @Override
            public void onAdOpened() {
                // Opening the ad counts as a click-through, reported with an empty URL string.
                adapterListener.onAdClickThrough(AdMobBannerAdapter.this, "", false);
            }

            public void onAdLoaded() {
                // The impression is reported right after the load callback, not when the view is
                // shown.
                adapterListener.onAdLoaded(AdMobBannerAdapter.this, adView);
                adapterListener.onAdImpression(AdMobBannerAdapter.this);
            }
        });

        AdRequest bannerRequest = new AdRequest.Builder().build();
        adView.loadAd(bannerRequest);
    }

    @Override
    public boolean shouldRefreshOnConfigurationChange(Configuration newConfig) {
        // Refreshes only for a smart banner rotated from landscape to portrait; portrait to
        // landscape, or any fixed size, returns false.
        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE &&
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT &&
                admobAdSize == AdSize.SMART_BANNER;
    }

    public void onDestroy() {
        if (adView != null) {
            // The listener is detached first so no late AdMob callback reaches adapterListener;
            // clearing the field makes a second call a no-op.
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
    }
}
