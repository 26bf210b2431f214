// Stand-in for the ad-mediation SDK's (com.facebook.ssp, not served) banner adapter callbacks.
package com.facebook.ssp.internal.adapters;

import android.view.View;

import com.facebook.ssp.internal.AdLogType;

public interface BannerAdapterListener {
    void onAdLoaded(BannerAdapter adapter, View view);

    void onAdImpression(BannerAdapter adapter);

    void onAdClickThrough(BannerAdapter adapter, String url, boolean handled);

    void onAdError(BannerAdapter adapter, AdLogType type);
}
