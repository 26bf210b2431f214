/*
 * Builds the activity-scoped DefaultLifecycleManager from the REST client named
 * ACTIVITY_REST_CLIENT. That client comes from the included LoggedInActivityModule, so the manager
 * uses the same scoped client as the rest of the activity.
 */
package com.melrolia.player.dependency.module.activity;

import android.annotation.SuppressLint;
import android.content.Context;

import com.melrolia.common.net.RestClient;
import com.melrolia.player.DefaultLifecycleManager;
import com.melrolia.player.dependency.scope.ActivityScope;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module(includes = LoggedInActivityModule.class)
@SuppressLint("UnknownNullness")
public class LifecycleModule {
    private Context context;

    public LifecycleModule(Context context) {
        this.context = context;
    }

    @ActivityScope
    @Provides
    DefaultLifecycleManager provideDefaultLifecycleManager(@Named("ACTIVITY_REST_CLIENT") RestClient restClient) {
        return new DefaultLifecycleManager(restClient);
    }
}
