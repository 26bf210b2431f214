/*
 * Sends a link and subject as a plain-text ACTION_SEND intent to one resolved activity, and
 * supplies that activity's label, icon and package name for display in a share chooser.
 */
package com.melrolia.player.helper.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.FragmentActivity;

import com.melrolia.player.helper.Icon;

public class DefaultSharer implements Sharer {

	private ActivityInfo info;
	private int icon;

	public DefaultSharer(ActivityInfo info, int icon) {
		this.info = info;
		this.icon = icon;
	}

	@Override
	public void share(FragmentActivity activity, String url, String subject) {
		final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		// Setting the class name makes the intent explicit, so only this activity receives it and
		// the system shows no chooser of its own.
		intent.setClassName(info.packageName, info.name);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, url);
		activity.startActivity(intent);
	}

	@Override
	public String getName(Context context) {
		return info.loadLabel(context.getPackageManager()).toString();
	}

	@Override
	public Drawable getIcon(Context context) {
		return Icon.getFullResIcon(context, info.applicationInfo, icon);
	}

	@Override
	public String getPackageName() {
		return info.packageName;
	}

}
