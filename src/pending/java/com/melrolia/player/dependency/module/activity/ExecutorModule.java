/*
 * Supplies the activity-scoped executor named ACTIVITY_EXECUTOR, which passes each runnable to the
 * held activity's runOnUiThread. The included LoggedInActivityModule injects it into its REST
 * client and bitmap fetcher.
 */
package com.melrolia.player.dependency.module.activity;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.melrolia.common.util.Executor;
import com.melrolia.player.dependency.scope.ActivityScope;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module(includes = LoggedInActivityModule.class)
@SuppressLint("UnknownNullness")
public class ExecutorModule {
	Activity activity;

	public ExecutorModule(Activity activity) {
		this.activity = activity;
	}

	@ActivityScope
	@Provides @Named("ACTIVITY_EXECUTOR")
	Executor provideExecutor() {
		return new Executor() {
			@Override
			public void execute(Runnable runnable) {
				activity.runOnUiThread(runnable);
			}
		};
	}
}
