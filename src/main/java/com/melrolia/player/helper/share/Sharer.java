/*
 * One share target: it sends a URL with a subject from an activity and exposes a display name,
 * icon and package name.
 */
package com.melrolia.player.helper.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.FragmentActivity;

public interface Sharer {

	void share(FragmentActivity activity, String url, String subject);

	String getName(Context context);
	
	Drawable getIcon(Context context);

	String getPackageName();

}
