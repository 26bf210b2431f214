/*
 * Loads one AdMob interstitial: loadAd reads the ad unit id from the "data" JSON in customParams,
 * creates the InterstitialAd with a listener that relays AdMob callbacks to the
 * InterstitialAdapterListener, and requests an ad. startAd then shows it, so loadAd must come
 * first. onDestroy detaches the listener and drops the reference.
 */
package com.facebook.ads.adapters.admob;

import android.content.Context;

import com.facebook.ssp.internal.AdLogType;
import com.facebook.ssp.internal.adapters.InterstitialAdapter;
import com.facebook.ssp.internal.adapters.InterstitialAdapterListener;
import com.facebook.ssp.internal.dev.Debug;
import com.facebook.ssp.internal.dto.AdapterConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMobInterstitialAdapter extends InterstitialAdapter {

    private InterstitialAd interstitial;
    private AdapterConfiguration adapterConfiguration;

    @Override
    public void loadAd(Context ctx, AdapterConfiguration adapterConfiguration,
                       final InterstitialAdapterListener adapterListener, Map<String, Object> customParams) {

        String adUnitID;
        try {
            JSONObject data = (JSONObject) customParams.get("data");
            adUnitID = data.getString("adUnitID");
        } catch (JSONException e) {
            // Without an adUnitID no InterstitialAd is created, so a later startAd does nothing.
            Debug.e("The AdMob response does not have adUnitID");
            adapterListener.onAdError(this, AdLogType.CREATIVE_COMPONENT_ERROR);
            return;
        }

        this.adapterConfiguration = adapterConfiguration;

        interstitial = new InterstitialAd(ctx);
        interstitial.setAdUnitId(adUnitID);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int event) {
                AdLogType logType = AdLogType.INTERNAL_ERROR;
                // Network and no-fill codes map to their own log types; all other codes stay
                // INTERNAL_ERROR.
                switch (event) {
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        logType = AdLogType.NETWORK_ERROR;
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        logType = AdLogType.NO_FILL;
                        break;
                }
                adapterListener.onAdError(AdMobInterstitialAdapter.this, logType);
            }

            @Override
            public void onAdLoaded() {
                adapterListener.onAdLoaded(AdMobInterstitialAdapter.this);
            }

            @Override
            public void onAdOpened() {
                // Unlike the banner adapter, this one counts the impression when the ad opens
                // rather than on load.
                adapterListener.onAdImpression(AdMobInterstitialAdapter.this);
            }

            @Override
            public void onAdLeftApplication() {
                // Leaving the application counts as the click-through, reported with a null URL.
                adapterListener.onAdClickThrough(AdMobInterstitialAdapter.this, null, false);
            }

            @Override
            public void onAdClosed() {
                // Closing the interstitial ends the ad for the listener.
                adapterListener.onAdStopped(AdMobInterstitialAdapter.this);
            }
        });

        AdRequest bannerRequest = new AdRequest.Builder().build();
        interstitial.loadAd(bannerRequest);
    }

    @Override
    public void startAd() {
        // The null check makes startAd a no-op before any successful loadAd or after onDestroy.
        if (interstitial != null) {
            interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        if (interstitial != null) {
            // Detaching the listener stops further callbacks to adapterListener once the adapter
            // is destroyed.
            interstitial.setAdListener(null);
            interstitial = null;
        }
    }
}
