/*
 * EditText that uses the first MelroliaFont attribute (-1 when absent) to pick an OpenSans
 * typeface and sets a fixed hint colour. The one-argument constructor skips both and keeps
 * EditText's defaults.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melrolia.player.R;
import com.melrolia.player.helper.Fonts;

public class MelroliaEditText extends EditText {
	public MelroliaEditText(Context context) {
		super(context);
	}
	
	public MelroliaEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MelroliaEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs, 
                R.styleable.MelroliaFont,
                defStyle, 0);
		
		int fontID = a.getInt(0, -1);
		Fonts.FontType fontType = Fonts.FontType.fromInt(fontID);
		
		Typeface tf = Fonts.OpenSans(context, fontType);
		setTypeface(tf);
		setHintTextColor(0x1e000000);
		
		// Recycled only after the font index has been read.
		a.recycle();
	}
}
