// Stand-in for the ad-mediation SDK's custom ad size (not in the served audience-network-sdk).
package com.facebook.ads;

import com.facebook.ssp.internal.Size;

public class AdCustomSize implements Size {
    private final int width;
    private final int height;

    public AdCustomSize(int width, int height) {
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
