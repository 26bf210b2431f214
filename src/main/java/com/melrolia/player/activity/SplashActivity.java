/*
 * Launch screen that first fills the shared default request headers and then picks the next screen
 * from the stored "token" preference and any VIEW intent link. A logged-out user with a valid link
 * goes straight to that page. A logged-in user goes to MainActivity with the token and link, and
 * anyone else goes to LoginActivity with the original intent data and action, both after a
 * one-second delay. The delayed start holds the activity only weakly and does nothing if the
 * splash is already finishing or gone.
 */
package com.melrolia.player.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.melrolia.common.constants.App;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.url.InvalidMelroliaURLException;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.R;
import com.melrolia.player.activity.util.ActivityDisplayer;
import com.melrolia.player.logging.Log;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {

	// Splash screen timer
    private static int SPLASH_TIME_OUT = 1000;
	private SharedPreferences preferences;

	private static final String ACTION_VIEW = "android.intent.action.VIEW";

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Runs before startUp so the headers, including any token, are in place before the next
		// screen is launched.
		setDefaultApplicationHeaders();
		startUp();
	}

	private void startUp() {
		String token = preferences.getString("token", null);
		Intent intent = getIntent();

		boolean isLoggedIn = (token != null);
		MelroliaURL melroliaURL = null;

		try {
			if (intent.getAction().equals(ACTION_VIEW)) {
				Uri uri = intent.getData();
				melroliaURL = MelroliaURL.fromURL(uri.toString());
				// The parsed link is rewritten to the app-internal endpoint before it is passed
				// on.
				melroliaURL = melroliaURL.changeToEndpoint(MelroliaURL.Endpoint.APP_INTERNAL);
			}
		} catch (NullPointerException e) {
			// Intent without an action or data
		} catch (InvalidMelroliaURLException e) {
			// A link rejected by fromURL leaves melroliaURL null, so the flow goes on as if no
			// link were given.
			Log.e("Deeplink Error: Not a Melrolia URL");
		}

		// A logged-out user with a valid link goes straight to that page without the delay. This
		// branch then finishes the splash.
		if (!isLoggedIn && melroliaURL != null) {
			// With these flags an existing instance of the target in the task is brought forward,
			// with activities above it cleared, instead of a new one being stacked.
			int pageActivityFlags = (Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_SINGLE_TOP);
			ActivityDisplayer.displayPageActivity(SplashActivity.this, melroliaURL, null, pageActivityFlags);
			finish();
		} else if (isLoggedIn) {
			Intent i = new Intent(SplashActivity.this, MainActivity.class);
			i.putExtra("token", token);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (melroliaURL != null) {
				// The link is passed as a string under "com.melrolia.player.MelroliaURL".
				i.putExtra("com.melrolia.player.MelroliaURL", melroliaURL.toString());
			}
			startActivityDelayed(SplashActivity.this, i);
		} else {
			Intent i = new Intent(SplashActivity.this, LoginActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// LoginActivity gets the original data and action, so the raw link, even one rejected
			// above, still reaches it.
			i.setData(getIntent().getData());
			i.setAction(getIntent().getAction());
			startActivityDelayed(SplashActivity.this, i);
		}
	}

	/**
	 * Static and holding only a WeakReference, so the posted runnable does not keep the activity
	 * alive through the 1000 ms wait; the Handler posts to the calling thread's looper.
	 */
	private static void startActivityDelayed(SplashActivity activity, Intent intent) {
		final WeakReference<SplashActivity> weakActivity = new WeakReference<>(activity);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SplashActivity activity = weakActivity.get();
				if (activity != null && !activity.isFinishing()) {
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
					activity.finish();
				}
			}
		}, SPLASH_TIME_OUT);
	}

	private void setDefaultApplicationHeaders() {
		try {
			// If the package lookup throws, the catch below skips the device id, capabilities and
			// token headers as well.
			DefaultHeaders.INSTANCE.setVersionNumber(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
			DefaultHeaders.INSTANCE.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
			DefaultHeaders.INSTANCE.setCapabilities(App.APP_CAPABILITIES);

			String token = preferences.getString("token", null);
			if (token != null) {
				DefaultHeaders.INSTANCE.registerAccessToken(token);
			}

		} catch (PackageManager.NameNotFoundException exception) {
			Log.e("melrolia", "something went really wrong " + exception.getMessage());
		}
	}

}
