// Stand-in for the ad-mediation SDK's (com.facebook.ssp, not served) interstitial adapter, which the SDK loads
// by class name.
package com.facebook.ssp.internal.adapters;

import android.content.Context;

import com.facebook.ssp.internal.dto.AdapterConfiguration;

import java.util.Map;

public abstract class InterstitialAdapter {
    public abstract void loadAd(Context ctx, AdapterConfiguration adapterConfiguration,
                                InterstitialAdapterListener adapterListener, Map<String, Object> customParams);

    public abstract void startAd();

    public abstract void onDestroy();
}
