// Stand-in for the ad-mediation SDK's placement sizes (not in the served audience-network-sdk): the ones
// AdMobBannerAdapter names.
package com.facebook.ads;

import com.facebook.ssp.internal.Size;

public enum PlacementSize implements Size {
    BANNER_320_50(320, 50),
    BANNER_300_250(300, 250),
    BANNER_728_90(728, 90);

    private final int width;
    private final int height;

    PlacementSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
