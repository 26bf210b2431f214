/*
 * Wraps NetworkModule.provideApolloCache as a Dagger Factory. get() passes the held module to the
 * static provideApolloCache, which calls the module and rejects a null result. No other inputs are
 * taken, so the cache factory depends only on the module.
 */
package com.melrolia.codaplayer.dagger.global;

import com.apollographql.apollo3.cache.normalized.api.NormalizedCacheFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideApolloCacheFactory implements Factory<NormalizedCacheFactory> {
  private final NetworkModule module;

  public NetworkModule_ProvideApolloCacheFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NormalizedCacheFactory get() {
    return provideApolloCache(module);
  }

  public static NetworkModule_ProvideApolloCacheFactory create(NetworkModule module) {
    return new NetworkModule_ProvideApolloCacheFactory(module);
  }

  public static NormalizedCacheFactory provideApolloCache(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApolloCache());
  }
}
