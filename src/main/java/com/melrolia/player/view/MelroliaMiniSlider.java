/*
 * A thin progress bar made of a full-width dark background with a blue foreground view stacked on
 * top. The foreground's width is set in pixels from where the progress value falls between the
 * minimum and the maximum. The range defaults to 0 to 100, and progress starts at 0.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melrolia.player.R;

public class MelroliaMiniSlider extends FrameLayout {
	
	private	int 	minimumProgress;
	private	int 	maximumProgress;
	private	int 	progress;
	
	private	View 	foregroundView;
	private	View 	backgroundView;

	public MelroliaMiniSlider(Context context) {
		this(context, null, 0);
	}
	
	public MelroliaMiniSlider(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}	

	public MelroliaMiniSlider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		minimumProgress = 0;
		maximumProgress = 100;
		progress = 0;
		
		
		backgroundView = new View(context);
		backgroundView.setBackgroundColor(getResources().getColor(R.color.melrolia_darkest_grey));
		backgroundView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		foregroundView = new View(context);
		foregroundView.setBackgroundColor(getResources().getColor(R.color.melrolia_blue));
		// Starts at zero width, so nothing is filled until setProgress runs.
		foregroundView.setLayoutParams(new FrameLayout.LayoutParams(0, LayoutParams.FILL_PARENT));

		addView(backgroundView);
		addView(foregroundView);
	}

	/**
	 * Changing the range does not resize the foreground; the bar only updates on the next
	 * setProgress call.
	 */
	public void setMaximumProgress(int maximumProgress) {
		this.maximumProgress = maximumProgress;
		
	}

	public int getMaximumProgress() {
		return maximumProgress;
	}
	
	public void setMinimumProgress(int minimumProgress) {
		this.minimumProgress = minimumProgress;
	}

	public int getMinimumProgress() {
		return minimumProgress;
	}

	public void setProgress(int progress) {
		// A value above the maximum is stored as 0 rather than being clamped to the maximum.
		if(progress > maximumProgress) {
			progress = 0;
		}
		this.progress = progress;
		
		// For a range of 0 to 100, progress 25 and a 400px wide slider, perc is 0.25 and the
		// foreground becomes 100px. Before layout, getWidth is 0, so the bar stays empty.
		float perc = (float) (progress - minimumProgress) / (float) (maximumProgress - minimumProgress);
		// Clamping to 0..getWidth also covers values below the minimum, and an equal minimum and
		// maximum, whose division gives an infinity or NaN.
		int newWidth = Math.max(Math.round(getWidth() * perc), 0);
		newWidth = Math.min(newWidth, getWidth());

		foregroundView.setLayoutParams(new FrameLayout.LayoutParams(newWidth, LayoutParams.FILL_PARENT));

	}
	
	public int getProgress() {
		return progress;
	}

}
