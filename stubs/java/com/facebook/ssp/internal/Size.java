// Stand-in for the ad-mediation SDK's (com.facebook.ssp, not served) ad size: what AdMobBannerAdapter reads.
package com.facebook.ssp.internal;

public interface Size {
    int getWidth();

    int getHeight();
}
