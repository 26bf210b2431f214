// Stand-in for the ad-mediation SDK's (com.facebook.ssp, not served) adapter configuration: the ad size it
// hands to an adapter.
package com.facebook.ssp.internal.dto;

import com.facebook.ssp.internal.Size;

public class AdapterConfiguration {
    private final Size adSize;

    public AdapterConfiguration(Size adSize) {
        this.adSize = adSize;
    }

    public Size getAdSize() {
        return adSize;
    }
}
