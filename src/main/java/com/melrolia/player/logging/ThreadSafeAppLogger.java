/*
 * Sends every logging call as a task to one Executor, so the AppLogger built by the constructor's
 * first task is only used inside those tasks. Each later task reads wrappedLogger, so the executor
 * must run tasks one at a time in submission order, or a call could see it still null. Page views
 * also go to a Google Analytics tracker when an analytics instance was supplied. defaultInstance
 * builds one shared instance, writing to logs.txt in the app's files directory.
 */
package com.melrolia.player.logging;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.melrolia.cloudcast.helpers.HandlerExecutor;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.helper.ClockImpl;
import com.melrolia.common.logging.Goal;
import com.melrolia.common.logging.SerialExecutorImpl;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.service.HttpLogUploader;
import com.melrolia.common.service.LogUploader;
import com.melrolia.common.util.Executor;
import com.melrolia.player.R;

public class ThreadSafeAppLogger {
	/**
	 * Volatile, so toString, called from another thread, sees the value written on the executor's
	 * thread.
	 */
	private volatile AppLogger wrappedLogger;
	private String mGATrackingId;
	private com.google.android.gms.analytics.Tracker mGoogleTracker;
	private Executor mExecutor;
    private static ThreadSafeAppLogger sThreadSafeAppLogger;

    public static ThreadSafeAppLogger defaultInstance(Context context) {
        if (sThreadSafeAppLogger == null) {
            // Both the analytics instance and the files directory come from the application
            // context, not the passed context.
            sThreadSafeAppLogger = new ThreadSafeAppLogger(GoogleAnalytics.getInstance(context.getApplicationContext()),
                    context.getResources().getString(R.string.ga_trackingId),
                    new SerialExecutorImpl(),
                    new HttpLogUploader(new RestClient(new HandlerExecutor())),
                    ClockImpl.INSTANCE, context.getApplicationContext().getFilesDir().getPath().toString() + "/logs.txt");
        }
        return sThreadSafeAppLogger;
    }
	
	public ThreadSafeAppLogger(final GoogleAnalytics googleAnalytics, final String trackingId, Executor executor, final LogUploader logUploader, final Clock clock, final String filePath) {
		mExecutor = executor;
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				wrappedLogger = new AppLogger(logUploader, clock, filePath);
				mGATrackingId = trackingId;
				// A null GoogleAnalytics leaves mGoogleTracker null, and page views are then only
				// recorded by the AppLogger.
				if (googleAnalytics != null) {
					mGoogleTracker = googleAnalytics.newTracker(R.xml.global_tracker);
                    mGoogleTracker.enableAutoActivityTracking(true);
				}
			}
		});
	}
	
	public void addPageViewEvent(final String url, final String urlName, final Boolean pullToRefresh) {	
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				wrappedLogger.addPageViewEvent(url, urlName, pullToRefresh);
				if (mGoogleTracker != null) {
                    // The screen name is set on the tracker before the hit is built, so the
                    // screen-view hit is reported under this url.
                    mGoogleTracker.setScreenName(url);
					mGoogleTracker.send(new HitBuilders.ScreenViewBuilder().build());
                }
			}
		});
	}
	
	public void addButtonPressEvent(final String url, final String name) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				wrappedLogger.addButtonPressEvent(url, name);
			}
		});
	}

	public void addScrubEvent(final String url, final Long from, final Long to) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				wrappedLogger.addScrubEvent(url, from, to);
			}
		});
	}

	public void addExperimentsGoal(final Goal goal) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				wrappedLogger.addGoalEvent(goal);
			}
		});
	}

	public void flush() {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Runs after every event queued before this call, given the in-order executor.
				wrappedLogger.flush();
			}
		});
	}
	
	@Override
	public String toString() {
		// String.valueOf yields "null" until the executor has run the constructor's task.
		return String.valueOf(wrappedLogger);
	}
}
