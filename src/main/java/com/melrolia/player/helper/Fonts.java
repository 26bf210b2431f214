/*
 * Loads Open Sans typefaces from the app's assets on demand and caches each one by style in a
 * static map. Any later request for the same style returns the cached Typeface without reading
 * assets again. FontType.fromInt turns stored integer ids into styles in declaration order.
 */
package com.melrolia.player.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class Fonts {

	public enum FontType {
		BOLD,
		BOLD_ITALIC,
		EXTRA_BOLD,
		EXTRA_BOLD_ITALIC,
		ITALIC,
		LIGHT,
		LIGHT_ITALIC,
		REGULAR,
		SEMIBOLD,
		SEMIBOLD_ITALIC;
		/**
		 * Ids 0 to 9 follow the declaration order, and any other id falls back to REGULAR; for
		 * example, 12 yields REGULAR.
		 */
		public static FontType fromInt(int id) {
			switch(id) {
			case 0: return BOLD;
			case 1: return BOLD_ITALIC;
			case 2: return EXTRA_BOLD;
			case 3: return EXTRA_BOLD_ITALIC;
			case 4: return ITALIC;
			case 5: return LIGHT;
			case 6: return LIGHT_ITALIC;
			case 7: return REGULAR;
			case 8: return SEMIBOLD;
			case 9: return SEMIBOLD_ITALIC;
			default: return REGULAR;
			}
		}
	}

	/**
	 * Keyed by style and shared by all callers. Entries are only ever added, never removed.
	 */
	private static HashMap<FontType, Typeface> openSans = new HashMap<>();

	public static Typeface OpenSans(Context context, FontType fontType) {
		// On a cache hit the method returns at once. On a miss the context is used only to reach
		// its assets.
		Typeface font = openSans.get(fontType);
		if(font == null) {
			switch (fontType) {
				case BOLD : font = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf"); break;
				case BOLD_ITALIC : font = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-BoldItalic.ttf"); break;
				case EXTRA_BOLD : font = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-ExtraBold.ttf"); break;
				case EXTRA_BOLD_ITALIC : font = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-ExtraBoldItalic.ttf"); break;
				case ITALIC : font = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Italic.ttf"); break;
				case LIGHT : font = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf"); break;
				case LIGHT_ITALIC : font = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-LightItalic.ttf"); break;
				case SEMIBOLD : font = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf"); break;
				case SEMIBOLD_ITALIC : font = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-SemiboldItalic.ttf"); break;
				// REGULAR and any value not listed above share the regular file.
				case REGULAR :
				default: font = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf"); break;
			}
			// A null result is not stored, so the next call for that style tries the asset again.
			if(font != null) {
				openSans.put(fontType, font);
			}
		}
		return font;
	}

}
