/*
 * A text view that applies an Open Sans typeface, chosen by a font attribute, when it is created.
 * It also sets a faint translucent black hint colour.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrolia.player.R;
import com.melrolia.player.helper.Fonts;

public class MelroliaTextView extends TextView {

	public MelroliaTextView(Context context) {
		this(context, null);
	}

	public MelroliaTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MelroliaTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MelroliaFont, defStyle, 0);
	    
	    // Reads index 0 of the font styleable. When the attribute is unset, fromInt receives -1.
	    int font_id = a.getInt(0, -1);
	    Fonts.FontType fontType = Fonts.FontType.fromInt(font_id);
	    
	    Typeface typeface = Fonts.OpenSans(context, fontType);
	    setTypeface(typeface);
	    
	    setHintTextColor(0x1E000000);
	    
	    a.recycle();
	}


}
