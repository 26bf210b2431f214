/*
 * Supplies a CloudcastLookup built from an ApolloClient. get() takes the client from its provider
 * and passes it to the module's provideCloudcastLookup through the static method. Nothing is
 * cached here, so each get() call resolves the client again.
 */
package com.melrolia.codaplayer.dagger.global;

import com.apollographql.apollo3.ApolloClient;
import com.melrolia.codaplayer.downloads.CloudcastLookup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CodaPlayerModule_ProvideCloudcastLookupFactory implements Factory<CloudcastLookup> {
  private final CodaPlayerModule module;

  private final Provider<ApolloClient> apolloClientProvider;

  public CodaPlayerModule_ProvideCloudcastLookupFactory(CodaPlayerModule module,
      Provider<ApolloClient> apolloClientProvider) {
    this.module = module;
    this.apolloClientProvider = apolloClientProvider;
  }

  @Override
  public CloudcastLookup get() {
    return provideCloudcastLookup(module, apolloClientProvider.get());
  }

  public static CodaPlayerModule_ProvideCloudcastLookupFactory create(CodaPlayerModule module,
      Provider<ApolloClient> apolloClientProvider) {
    return new CodaPlayerModule_ProvideCloudcastLookupFactory(module, apolloClientProvider);
  }

  public static CloudcastLookup provideCloudcastLookup(CodaPlayerModule module,
      ApolloClient apolloClient) {
    // If the module hands back null, checkNotNullFromProvides throws NullPointerException, so a
    // CloudcastLookup from this factory is never null.
    return Preconditions.checkNotNullFromProvides(module.provideCloudcastLookup(apolloClient));
  }
}
