/*
 * Abstract base activity that shows a content fragment supplied by a subclass next to a mini
 * player and a navigation drawer, and keeps the toolbar's hamburger or back arrow in step with
 * them. onCreate builds the layout, toolbar and drawer toggle, and onPostCreate and
 * onConfigurationChanged keep that toggle in sync. When the player service binds, a listener is
 * added to the player so each state change resizes the mini player, and it is removed again on
 * unbind. Login status comes from a "token" preference and gates the drawer, the mini player's tap
 * and showDrawerButton. Subclasses must supply the content fragment and handle links returned by
 * the player screen.
 */
package com.melrolia.player.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.R;
import com.melrolia.player.fragment.DrawerFragment;
import com.melrolia.player.fragment.MiniPlayerFragment;
import com.melrolia.player.helper.ChromecastAdapter;
import com.melrolia.player.view.MelroliaTextView;

public abstract class RootContainerActivity extends AudioActivity {
	protected DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * True only while the showBackButton or showDrawerButton animation runs, and reset to false on
	 * both end and cancel; subclasses can read it.
	 */
	protected boolean drawerToggleAnimating = false;
	protected MelroliaTextView toolbarTitle;
	protected DrawerFragment drawerFragment;

	private SharedPreferences preferences;

	/**
	 * Only state changes are acted on, while errors, progress and finish are ignored; added in
	 * onBindToCloudcastPlayerService and removed in onUnbindFromCloudcastPlayerService.
	 */
	private Listeners.AudioPlayerListener audioPlayerListener = new Listeners.AudioPlayerListener() {
		@Override
		public void onError(Throwable e) {
		}

		@Override
		public void onChangeState(AudioState state) {
			updateMiniPlayerHeightWithPlayerState(state);
		}

		@Override
		public void onProgress() {
		}

		@Override
		public void onFinished() {
		}
	};

	/**
	 * Called once in onCreate, and its result replaces whatever sits in the placeholder container.
	 */
	public abstract Fragment getContentFragment();

	private MiniPlayerFragment miniPlayerFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_root_container);

		Context context = getApplicationContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.replace(R.id.activity_root_container_placeholder, getContentFragment()).commit();
		// Runs the commit now rather than later, so the content fragment is attached before the
		// lookups below.
		fm.executePendingTransactions();

		// Initial Mini Player Setup
		miniPlayerFragment = (MiniPlayerFragment) fm.findFragmentById(R.id.mini_player);
		// A tap opens PlayerActivity with request code 2500, but only when logged in; what it
		// returns arrives in onActivityResult.
		miniPlayerFragment.setOnClickListener(new MiniPlayerFragment.OnClickListener() {
			@Override
			public void onClick(MiniPlayerFragment miniPlayerFragment) {
				if (isLoggedIn()) {
					startActivityForResult(new Intent(RootContainerActivity.this, PlayerActivity.class), 2500);
				}
			}
		});

		// Set up toolbar to act as action bar with drawer icon and title
		Toolbar drawerActivityToolbar = (Toolbar) findViewById(R.id.app_toolbar);
		setSupportActionBar(drawerActivityToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("");

		// Add padding to the Toolbar
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// Pushes the toolbar's content down by the status bar height so it is not drawn under
			// the status bar.
			drawerActivityToolbar.setPadding(0, getStatusBarHeight(), 0, 0);
		}

		// Set up navigation drawer
		drawerFragment = (DrawerFragment) fm.findFragmentById(R.id.drawer_fragment);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, drawerActivityToolbar, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				return super.onOptionsItemSelected(item);
			}

			/**
			 * Called when a drawer has settle in a completely closed state.
			 */
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				// Rebuilds the options menu so it matches the drawer's new open or closed state.
				invalidateOptionsMenu();
			}

			/**
			 * Called when a drawer has settled in a completely open state.
			 */
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}
		};

		drawerLayout.setDrawerListener(drawerToggle);
		// When the drawer indicator is off, the toolbar's navigation icon acts as a back button
		// through onBackPressed.
		drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// Logged-out users get a drawer locked shut and no hamburger icon.
		if (!isLoggedIn()) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerToggle.setDrawerIndicatorEnabled(false);
		}

		// Shadow on expanding menu
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		toolbarTitle = (MelroliaTextView) findViewById(R.id.app_toolbar_text_view);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Pass config changes to drawer toggle
		drawerToggle.onConfigurationChanged(configuration);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Toggle if hamburger item was selected, else delegate to action bar
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2501 must carry a MelroliaURL under "com.melrolia.player.key", which the
		// subclass then opens.
		if (resultCode == 2501) {
			MelroliaURL melroliaURL = data.getParcelableExtra("com.melrolia.player.key");
			gotoMelroliaURL(melroliaURL);
		}
	}

	public abstract void gotoMelroliaURL(MelroliaURL melroliaURL);

	@Override
	public void onBindToCloudcastPlayerService() {
		super.onBindToCloudcastPlayerService();
		cloudcastPlayerService.getCloudcastPlayer().addAudioPlayerListener(audioPlayerListener);
		// Applies the player's current state at once, because the listener only reports later
		// changes.
		updateMiniPlayerHeightWithPlayerState(cloudcastPlayerService.getCloudcastPlayer().getState());

		// Hands the player's media router callback to the shared Chromecast adapter.
		ChromecastAdapter.getInstance(this).setMediaRouterCallback(cloudcastPlayerService.getCloudcastPlayer().getMediaRouterCallback());
	}

	@Override
	public void onUnbindFromCloudcastPlayerService() {
		super.onUnbindFromCloudcastPlayerService();
		// Removes the same listener instance added on bind, so the player stops calling back into
		// this activity.
		cloudcastPlayerService.getCloudcastPlayer().removeAudioPlayerListener(audioPlayerListener);
	}

	/**
	 * Any non-null stored "token" counts as logged in, and its contents are not checked.
	 */
	public boolean isLoggedIn() {
		String token = preferences.getString("token", null);
		return (token != null);
	}

	/**
	 * Animates the toggle's offset from 0 to 1 over 300 ms with deceleration, morphing the
	 * hamburger into an arrow, then turns the drawer indicator off so the navigation icon goes to
	 * onBackPressed.
	 */
	public void showBackButton() {
		ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				float offset = (Float) valueAnimator.getAnimatedValue();
				// Feeding a made-up offset to onDrawerSlide draws the icon as if the drawer were
				// that far open, without moving the drawer.
				drawerToggle.onDrawerSlide(drawerLayout, offset);
			}
		});
		anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				drawerToggleAnimating = true;
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// The indicator is turned off only on a finished run; after a cancel the hamburger
				// stays enabled.
				drawerToggle.setDrawerIndicatorEnabled(false);
				drawerToggleAnimating = false;
			}

			@Override
			public void onAnimationCancel(Animator animator) {
				drawerToggleAnimating = false;
			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(300);
		anim.start();
	}

	/**
	 * Reverse of showBackButton, from 1 to 0, and it does nothing for logged-out users, matching
	 * the locked drawer set in onCreate.
	 */
	public void showDrawerButton() {
		if (isLoggedIn()) {
			ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 0.0f);
			// The indicator is enabled before the animation starts, so the icon is drawn while it
			// morphs back.
			drawerToggle.setDrawerIndicatorEnabled(true);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					float offset = (Float) valueAnimator.getAnimatedValue();
					drawerToggle.onDrawerSlide(drawerLayout, offset);
				}
			});
			anim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					drawerToggleAnimating = true;
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					drawerToggleAnimating = false;
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					drawerToggleAnimating = false;
				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}
			});
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(300);
			anim.start();
		}
	}

	/**
	 * Writes to the custom toolbar text view instead of the action bar title, which onCreate sets
	 * to empty.
	 */
	@Override
	public void setTitle(CharSequence title) {
		toolbarTitle.setText(title);
	}

	/**
	 * EMPTY collapses the mini player to zero height, and any other state gives it 54 dp in
	 * pixels, for example 108 px at a density of 2.0; nothing happens while the fragment or its
	 * view is absent.
	 */
	private void updateMiniPlayerHeightWithPlayerState(AudioState state) {
		if (miniPlayerFragment != null && miniPlayerFragment.getView() != null) {
			switch (state) {
				case EMPTY:
					miniPlayerFragment.getView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
					break;
				default:
					float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
					miniPlayerFragment.getView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) px));
			}
		}
	}
}
