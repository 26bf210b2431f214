/*
 * Specialises the shared image fetcher for Bitmaps by handing it the injected HTTP client and
 * executor plus a BitmapBuilder that decodes the downloaded bytes.
 */
package com.melrolia.player.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.melrolia.common.net.fetch.ImageFetcher;
import com.melrolia.common.util.Executor;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class BitmapFetcher extends ImageFetcher<Bitmap> {

    @Inject
    public BitmapFetcher(@NonNull OkHttpClient client,
                         @NonNull Executor executor) {
        super(client, executor, new BitmapBuilder());
    }
}
