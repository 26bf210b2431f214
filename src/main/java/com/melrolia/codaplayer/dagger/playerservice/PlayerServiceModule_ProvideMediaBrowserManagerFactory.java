/*
 * Builds a MediaBrowserManager through Dagger from a CoroutineScope, an ApolloClient and a
 * PackageValidator. get() reads the three from their providers in that order and passes them, with
 * the held PlayerServiceModule, to the static provideMediaBrowserManager. That method leaves
 * construction to the module and throws a NullPointerException if the module returns null. The
 * class keeps no state beyond the module and the three providers, so each get() asks the module
 * for a manager again.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.apollographql.apollo3.ApolloClient;
import com.melrolia.codaplayer.mediabrowsermanager.MediaBrowserManager;
import com.melrolia.codaplayer.mediabrowsermanager.PackageValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PlayerServiceModule_ProvideMediaBrowserManagerFactory implements Factory<MediaBrowserManager> {
  private final PlayerServiceModule module;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<PackageValidator> packageValidatorProvider;

  public PlayerServiceModule_ProvideMediaBrowserManagerFactory(PlayerServiceModule module,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<PackageValidator> packageValidatorProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.packageValidatorProvider = packageValidatorProvider;
  }

  @Override
  public MediaBrowserManager get() {
    return provideMediaBrowserManager(module, coroutineScopeProvider.get(), apolloClientProvider.get(), packageValidatorProvider.get());
  }

  public static PlayerServiceModule_ProvideMediaBrowserManagerFactory create(
      PlayerServiceModule module, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<PackageValidator> packageValidatorProvider) {
    return new PlayerServiceModule_ProvideMediaBrowserManagerFactory(module, coroutineScopeProvider, apolloClientProvider, packageValidatorProvider);
  }

  public static MediaBrowserManager provideMediaBrowserManager(PlayerServiceModule instance,
      CoroutineScope coroutineScope, ApolloClient apolloClient, PackageValidator packageValidator) {
    // The static entry lets code that already holds the scope, client and validator build the
    // manager without going through the providers.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaBrowserManager(coroutineScope, apolloClient, packageValidator));
  }
}
