// Stand-in for the ad-mediation SDK's (com.facebook.ssp, not served) interstitial adapter callbacks.
package com.facebook.ssp.internal.adapters;

import com.facebook.ssp.internal.AdLogType;

public interface InterstitialAdapterListener {
    void onAdLoaded(InterstitialAdapter adapter);

    void onAdImpression(InterstitialAdapter adapter);

    void onAdClickThrough(InterstitialAdapter adapter, String url, boolean handled);

    void onAdStopped(InterstitialAdapter adapter);

    void onAdError(InterstitialAdapter adapter, AdLogType type);
}
