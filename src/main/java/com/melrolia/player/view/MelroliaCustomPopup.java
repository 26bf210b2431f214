/*
 * Builds a vertical tooltip in code: a rounded white text bubble above an arrow image. It stays
 * GONE until show fades it in and schedules a fade-out three seconds later. setPoint lifts the
 * bubble above a given y and slides the arrow horizontally to x.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrolia.player.R;
import com.melrolia.player.helper.AnimationHelper;

public class MelroliaCustomPopup extends LinearLayout {
	private MelroliaTextView textView;
	private ImageView arrow;

	public MelroliaCustomPopup(Context context) {
		this(context, null);
	}
	
	public MelroliaCustomPopup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MelroliaCustomPopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setOrientation(LinearLayout.VERTICAL);
		
		// get 10dp in pixels
		int px10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		
		textView = new MelroliaTextView(context);
		textView.setBackgroundResource(R.drawable.rounded_corners_white_large);
		textView.setPadding(px10, px10, px10, px10);
		
		// Zero height with weight 1 lets the text take the vertical space the arrow leaves.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		layoutParams.weight = 1;
		layoutParams.setMargins(px10,0,px10,0);
		textView.setLayoutParams(layoutParams);
		
		textView.setTextColor(getResources().getColor(R.color.melrolia_text_dark_grey));
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		
		arrow = new ImageView(context);
		LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrow.setLayoutParams(imageParams);
		arrow.setAdjustViewBounds(true);
		
		addView(textView);
		addView(arrow);
		
		setVisibility(View.GONE);
	}
	
	public void show() {
		// Only a GONE popup starts the cycle, so repeated calls while it shows add no extra hide
		// timers.
		if (getVisibility() == View.GONE) {
			AnimationHelper.fadeIn(this, 300);
			hideWithDelay(3000);
		}
	}
	
	private void hideWithDelay(int delay) {
		// The fade-out is scheduled only if the view is VISIBLE right after fadeIn. new Handler()
		// binds to the calling thread's Looper, so this must run on a thread that has one, such as
		// the UI thread.
		if (getVisibility() == View.VISIBLE) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					AnimationHelper.fadeOut(MelroliaCustomPopup.this, 300);
				}
			}, delay);
		}
	}
	
	public CharSequence getText() {
		return textView.getText();
	}
	
	public void setText(CharSequence charSequence) {
		textView.setText(charSequence);
	}
	
	public void setPoint(int x, int y) {
		int px25 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getContext().getResources().getDisplayMetrics());
		// Puts the bottom 25dp above y. With y 500, height 100 and density 2.0, translationY is
		// 500 - 100 - 50 = 350. getHeight is 0 before the first layout.
		setTranslationY(y - getHeight() - px25);
		arrow.setTranslationX(x);
	}
}
