/*
 * Callbacks for reporting page views, button selections, and activity start and stop to tracking.
 */
package com.melrolia.player.logging;

import android.app.Activity;

public interface Tracker {
	public void onNewPage(String urlName, String url, Boolean refresh);
	public void onSelectButton(String buttonName, String url);
	public void activityStopped(Activity context);
	public void activityStarted(Activity context);
	public String toString();
}
