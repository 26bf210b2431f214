/*
 * Specialises the generic image fetcher for Android bitmaps by pairing the given executor with a
 * BitmapBuilder that decodes the fetched bytes.
 */
package com.melrolia.cloudcast.image;

import android.graphics.Bitmap;

import com.melrolia.common.net.fetch.ImageFetcher;
import com.melrolia.common.util.Executor;

public class BitmapFetcher extends ImageFetcher<Bitmap> {

    public BitmapFetcher(Executor executor) {
        super(executor, new BitmapBuilder());
    }
}
