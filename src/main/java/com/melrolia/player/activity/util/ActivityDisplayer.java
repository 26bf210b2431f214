/*
 * Starts PageActivity for a page URL, passing the URL's string form and the drawer item to
 * highlight as intent extras, plus any flags the caller adds. A null URL starts nothing and is
 * only reported to Crashlytics as a non-fatal exception.
 */
package com.melrolia.player.activity.util;

import android.app.Activity;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.activity.PageActivity;
import com.melrolia.player.fragment.DrawerFragment;

import java.security.InvalidParameterException;

public class ActivityDisplayer {
	public static void displayPageActivity(final Activity activity, final MelroliaURL url, final DrawerFragment.DrawerItem selectedItem, final int intentFlags) {
		if (url == null) {
			Crashlytics.logException(new InvalidParameterException("A non-null MelroliaURL must be provided to display PageActivity"));
		} else {
			// A missing drawer selection falls back to FEED, so the drawer extra is always set.
			final DrawerFragment.DrawerItem newSelectedItem = selectedItem == null ? DrawerFragment.DrawerItem.FEED : selectedItem;
			final Intent pageActivityIntent = new Intent(activity, PageActivity.class);
			pageActivityIntent.putExtra("com.melrolia.player.MelroliaURL", url.toString());
			pageActivityIntent.putExtra("com.melrolia.player.DRAWER_ITEM", newSelectedItem);
			pageActivityIntent.addFlags(intentFlags);
			// 1212 is the request code for showing a page
			activity.startActivityForResult(pageActivityIntent, 1212);
		}
	}
}
