package com.melrolia.common.dependency;

import javax.annotation.Nullable;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the logged-in user's access token, null when logged out.
 */
@Module
public class UserModule {

    private final String accessToken;

    public UserModule(String accessToken) {
        this.accessToken = accessToken;
    }

    @Provides
    @Nullable
    String accessToken() {
        return accessToken;
    }
}
