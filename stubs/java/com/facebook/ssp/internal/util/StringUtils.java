// Stand-in for the ad-mediation SDK's (com.facebook.ssp, not served) string helper.
package com.facebook.ssp.internal.util;

public class StringUtils {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
