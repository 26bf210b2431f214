// Stand-in for the ad-mediation SDK's (com.facebook.ssp, not served) banner adapter, which the SDK loads by
// class name.
package com.facebook.ssp.internal.adapters;

import android.content.Context;
import android.content.res.Configuration;

import com.facebook.ssp.internal.dto.AdapterConfiguration;

import java.util.Map;

public abstract class BannerAdapter {
    public abstract void loadBannerAd(Context ctx, AdapterConfiguration adapterConfiguration,
                                      BannerAdapterListener adapterListener, Map<String, Object> customParams);

    public abstract boolean shouldRefreshOnConfigurationChange(Configuration newConfig);

    public abstract void onDestroy();
}
