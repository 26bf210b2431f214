package com.melrolia.player.helper;

import android.content.Context;
import android.os.Build;

import com.melrolia.common.constants.Properties;

/**
 * Device and start-up helpers.
 */
public class AppUtils {

    /**
     * Puts the HTTP cache of the endpoints in the app's cache folder.
     */
    public static void initProperties(Context context) {
        Properties.setCacheDirectory(context.getCacheDir());
    }

    /**
     * The maker and model, e.g. "Google Pixel 7"; the model alone when it already starts with the maker.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }
}
