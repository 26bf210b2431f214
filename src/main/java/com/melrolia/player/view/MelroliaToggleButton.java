/*
 * A toggle button that applies an Open Sans typeface chosen by a font attribute, in the same way
 * as the app's text view. Unlike that view, it leaves the hint colour unchanged.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.melrolia.player.R;
import com.melrolia.player.helper.Fonts;

public class MelroliaToggleButton extends ToggleButton {

	public MelroliaToggleButton(Context context) {
		// Calls the platform constructor directly, so a button built with only a context gets no
		// font applied here.
		super(context);
	}

	public MelroliaToggleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MelroliaToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MelroliaFont, defStyle, 0);
	    
	    // -1 when unset, passed to fromInt as in MelroliaTextView.
	    int font_id = a.getInt(0, -1);
	    Fonts.FontType fontType = Fonts.FontType.fromInt(font_id);
	    
	    Typeface typeface = Fonts.OpenSans(context, fontType);
	    setTypeface(typeface);
	    
	    a.recycle();
	}

}
