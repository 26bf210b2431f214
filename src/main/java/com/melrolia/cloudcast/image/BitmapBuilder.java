/*
 * Decodes a raw image response into an Android Bitmap by passing the bytes to BitmapFactory as a
 * stream.
 */
package com.melrolia.cloudcast.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melrolia.common.net.fetch.Buildable;

import java.io.ByteArrayInputStream;

public class BitmapBuilder implements Buildable<Bitmap> {

    @Override
    public Bitmap build(byte[] byteArray) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
        // BitmapFactory returns null rather than throwing when the bytes cannot be decoded.
        return BitmapFactory.decodeStream(byteArrayInputStream);
    }
}
