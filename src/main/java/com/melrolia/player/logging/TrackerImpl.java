/*
 * Implements Tracker by forwarding page views and button selections to ThreadSafeAppLogger. The
 * activity callbacks and the constructor's context are unused. onSeek delays each scrub event and
 * drops it if another seek follows within the delay.
 */
package com.melrolia.player.logging;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.melrolia.cloudcast.data.Cloudcast;

public class TrackerImpl implements Tracker {
	
	/**
	 * Delay in milliseconds before a seek is logged; a newer seek within this window replaces the
	 * pending one.
	 */
	private static final int TRACKING_TOLLERANCE = 10000; // milliseconds
	private ThreadSafeAppLogger logger;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs TrackerImpl.
	 */
	private Handler trackingLogsHandler = new Handler();
	// Keep reference to seek tracking so it can be dequeued
	private Runnable trackSeek;

	public TrackerImpl(ThreadSafeAppLogger logger, Context context) {
		this.logger = logger;
	}
	
	@Override
	public void activityStarted(Activity context) {
	}

	@Override
	public void activityStopped(Activity context) {
	}

    @Override
    public void onNewPage(String urlName, String url, Boolean refresh) {
        // Arguments are reordered here, because the logger takes url before urlName.
        logger.addPageViewEvent(url, urlName, refresh);
    }

    @Override
    public void onSelectButton(String buttonName, String url) {
        logger.addButtonPressEvent(url, buttonName);
    }

    private void onSeek(final Cloudcast cloudcast, final long from, final long to) {
        // Cancelling the pending post means seeks at 0 s and 4 s log only the second, at 14 s. On
        // the first call trackSeek is null and nothing is removed.
        trackingLogsHandler.removeCallbacks(trackSeek);
        trackSeek = new Runnable() {
            @Override
            public void run() {
                android.util.Log.d("melrolia", "tracking seek");
                logger.addScrubEvent(cloudcast.getURL(), from, to);
            }
        };
        trackingLogsHandler.postDelayed(trackSeek, TRACKING_TOLLERANCE);
    }

	@Override
	public String toString(){
		return logger.toString();
	}
}
