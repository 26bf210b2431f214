/*
 * Turns a fetched byte array into an Android Bitmap by wrapping the bytes in an in-memory stream
 * and decoding them with BitmapFactory.
 */
package com.melrolia.player.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.melrolia.common.net.fetch.Buildable;

import java.io.ByteArrayInputStream;

public class BitmapBuilder implements Buildable<Bitmap> {

    @NonNull
    @Override
    public Bitmap build(@NonNull byte[] data) {
        return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
    }
}
