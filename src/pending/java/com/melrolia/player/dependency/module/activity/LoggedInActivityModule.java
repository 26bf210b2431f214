/*
 * Declares the activity-scoped network helpers: a LifecycleRestClient and a BitmapFetcher. Both
 * are built on the OkHttp client and the ACTIVITY_EXECUTOR, which the graph must supply from other
 * modules.
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.LifecycleRestClient;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.Executor;
import com.melrolia.player.dependency.scope.ActivityScope;
import com.melrolia.player.image.BitmapFetcher;

import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;

@dagger.Module
public class LoggedInActivityModule {
    /**
     * Also needs DefaultHeaders from the graph. The qualifier ties this client's work to the
     * activity's executor rather than to an unqualified one.
     */
    @Provides @ActivityScope
    @Named("ACTIVITY_REST_CLIENT")
    static RestClient restClient(OkHttpClient httpClient, @Named("ACTIVITY_EXECUTOR") Executor executor, DefaultHeaders defaultHeaders) {
        return new LifecycleRestClient(httpClient, executor, defaultHeaders);
    }

    @Provides @ActivityScope
    @Named("ACTIVITY_BITMAP_FETCHER")
    static BitmapFetcher provideBitmapFetcher(OkHttpClient okHttpClient, @Named("ACTIVITY_EXECUTOR") Executor activityExecutor) {
        return new BitmapFetcher(okHttpClient, activityExecutor);
    }
}
