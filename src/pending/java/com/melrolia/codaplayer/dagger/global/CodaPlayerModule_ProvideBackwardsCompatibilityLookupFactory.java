/*
 * Supplies a CloudcastLookup by taking an ApolloClient from apolloClientProvider and passing it to
 * the module's provideBackwardsCompatibilityLookup method. create builds the factory, and the
 * static provide method adds a null check on the result.
 */
package com.melrolia.codaplayer.dagger.global;

import com.apollographql.apollo.ApolloClient;
import com.melrolia.codaplayer.downloads.CloudcastLookup;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class CodaPlayerModule_ProvideBackwardsCompatibilityLookupFactory
    implements Factory<CloudcastLookup> {
  private final CodaPlayerModule module;

  private final Provider<ApolloClient> apolloClientProvider;

  public CodaPlayerModule_ProvideBackwardsCompatibilityLookupFactory(
      CodaPlayerModule module, Provider<ApolloClient> apolloClientProvider) {
    this.module = module;
    this.apolloClientProvider = apolloClientProvider;
  }

  @Override
  public CloudcastLookup get() {
    // Fetches a client and calls the module on every call; this factory holds no result of its
    // own.
    return provideBackwardsCompatibilityLookup(module, apolloClientProvider.get());
  }

  public static CodaPlayerModule_ProvideBackwardsCompatibilityLookupFactory create(
      CodaPlayerModule module, Provider<ApolloClient> apolloClientProvider) {
    return new CodaPlayerModule_ProvideBackwardsCompatibilityLookupFactory(
        module, apolloClientProvider);
  }

  public static CloudcastLookup provideBackwardsCompatibilityLookup(
      CodaPlayerModule instance, ApolloClient apolloClient) {
    // Throws NullPointerException if the module method returns null, so callers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideBackwardsCompatibilityLookup(apolloClient));
  }
}
