/*
 * Turns LifecycleModule.provideDefaultLifecycleManager into a Dagger Factory. The factory takes
 * its RestClient from an injected Provider, and a static proxy serves callers that already hold a
 * RestClient.
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.net.RestClient;
import com.melrolia.player.DefaultLifecycleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LifecycleModule_ProvideDefaultLifecycleManagerFactory implements Factory<DefaultLifecycleManager> {
  private final LifecycleModule module;

  private final Provider<RestClient> restClientProvider;

  public LifecycleModule_ProvideDefaultLifecycleManagerFactory(LifecycleModule module, Provider<RestClient> restClientProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public DefaultLifecycleManager get() {
    // The RestClient is fetched from the provider on every get(), before the module method runs.
    // Whether that gives a shared or a new client depends on how the provider was bound. A null
    // manager throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDefaultLifecycleManager(restClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LifecycleModule_ProvideDefaultLifecycleManagerFactory create(LifecycleModule module, Provider<RestClient> restClientProvider) {
    return new LifecycleModule_ProvideDefaultLifecycleManagerFactory(module, restClientProvider);
  }

  /**
   * Same null check as get(), but with a caller-supplied module and client, so no provider is
   * consulted.
   */
  public static DefaultLifecycleManager provideDefaultLifecycleManager(LifecycleModule instance, RestClient restClient) {
    return Preconditions.checkNotNull(
        instance.provideDefaultLifecycleManager(restClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
