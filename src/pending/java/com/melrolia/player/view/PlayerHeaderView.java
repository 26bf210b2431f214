/*
 * Builds the full player's header bar: it inflates a layout holding dismiss, title, settings and
 * cast controls into itself and hands them out through getters, leaving their behaviour to
 * callers. The cast button shows routes matching the selector from the ChromecastAdapter
 * singleton.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.melrolia.player.R;
import com.melrolia.player.helper.ChromecastAdapter;

public class PlayerHeaderView extends FrameLayout {
	
	private ImageButton dismissButton;
	private MelroliaTextView titleView;
	private ImageButton settingsButton;
	private MediaRouteButton castButton;

	/**
	 * Every constructor ends in init, so the children exist however the view is created.
	 */
	public PlayerHeaderView(Context context) {
		super(context);
		init(null, 0);
	}

	public PlayerHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public PlayerHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		// Passing this as parent attaches the layout's views as children, so the lookups below
		// find them.
		inflate(getContext(), R.layout.player_transparent_header_view, this);
		dismissButton = (ImageButton) findViewById(R.id.full_player_dismiss_button);
		titleView = (MelroliaTextView) findViewById(R.id.full_player_title);
		settingsButton = (ImageButton) findViewById(R.id.full_player_settings_button);
		castButton = (MediaRouteButton) findViewById(R.id.full_player_cast_button);
		castButton.setRouteSelector(ChromecastAdapter.getInstance(getContext()).getMediaRouteSelector());
	}

	public ImageButton getSettingsButton() {
		return settingsButton;
	}

	public ImageButton getDismissButton() {
		return dismissButton;
	}

	public MelroliaTextView getTitleView() {
		return titleView;
	}

	public MediaRouteButton getCastButton() {
		return castButton;
	}
}
