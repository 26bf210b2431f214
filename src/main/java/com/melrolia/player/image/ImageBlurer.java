/*
 * Produces a Gaussian-blurred ARGB_8888 copy of a bitmap with RenderScript's intrinsic blur. It
 * returns null when the input is null or the blur rejects its arguments.
 */
package com.melrolia.player.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class ImageBlurer {

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Bitmap blurredBitmap(Context context, Bitmap image, float blurFactor) {
		RenderScript rsScript = RenderScript.create(context);
		Bitmap blurredImage;
		if (image != null) {
			blurredImage = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
			final Allocation inAlloc = Allocation.createFromBitmap(rsScript, image, Allocation.MipmapControl.MIPMAP_NONE,
					Allocation.USAGE_GRAPHICS_TEXTURE);
			final Allocation outAlloc = Allocation.createFromBitmap(rsScript, blurredImage);
			try {
				// RenderScript accepts radii in the range (0, 25]. setRadius throws
				// RSIllegalArgumentException outside that range, which the catch turns into a null
				// result.
				final ScriptIntrinsicBlur monoBlur = ScriptIntrinsicBlur.create(rsScript, inAlloc.getElement());
				monoBlur.setRadius(blurFactor);
				monoBlur.setInput(inAlloc);
				monoBlur.forEach(outAlloc);
				outAlloc.copyTo(blurredImage);
			} catch (RSIllegalArgumentException e) {
				blurredImage = null;
			} finally {
				inAlloc.destroy();
				outAlloc.destroy();
				rsScript.destroy();
			}
		} else {
			blurredImage = null;
			rsScript.destroy();
		}
		return blurredImage;
	}

}
