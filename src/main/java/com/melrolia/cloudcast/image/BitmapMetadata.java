/*
 * Adapts an Android Bitmap to the ImageMetadata interface by reporting its row byte count and
 * height; setImage must be called before either getter.
 */
package com.melrolia.cloudcast.image;

import android.graphics.Bitmap;

import com.melrolia.common.image.ImageMetadata;

public class BitmapMetadata implements ImageMetadata<Bitmap> {

    private Bitmap mBitmap;

    @Override
    public void setImage(Bitmap image) {
        mBitmap = image;
    }

    @Override
    public int getRowBytes() {
        return mBitmap.getRowBytes();
    }

    @Override
    public int getHeight() {
        return mBitmap.getHeight();
    }
}
