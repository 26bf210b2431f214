package com.melrolia.player.helper;

import android.content.Context;

/**
 * Holds the application context for image loading.
 */
public class ImageLoaderUtil {
    private final Context context;

    public ImageLoaderUtil(Context context) {
        this.context = context;
    }
}
