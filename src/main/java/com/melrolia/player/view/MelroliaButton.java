/*
 * Button whose text is centred and whose typeface is an OpenSans variant chosen by the first
 * MelroliaFont attribute from XML or style. Only the constructors taking attributes apply the
 * font; the one-argument constructor keeps Button's default typeface and gravity.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.melrolia.player.R;
import com.melrolia.player.helper.Fonts;

public class MelroliaButton extends Button {
	public MelroliaButton(Context context) {
		super(context);
	}
	
	public MelroliaButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MelroliaButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs, 
                R.styleable.MelroliaFont,
                defStyle, 0);
		
		// Index 0 is the first MelroliaFont attribute. When it is absent, -1 goes to fromInt.
		int fontID = a.getInt(0, -1);
		Fonts.FontType fontType = Fonts.FontType.fromInt(fontID);
		
		Typeface tf = Fonts.OpenSans(context, fontType);
		setTypeface(tf);
		setGravity(Gravity.CENTER);
		
		// Recycling hands the TypedArray back for reuse, so it comes after the last read from it.
		a.recycle();
	}
}
