/*
 * Builds an ApolloClient for Dagger from three inputs: an OkHttpClient, an endpoint String and a
 * NormalizedCacheFactory, each read from its own provider. get() passes them, with the held
 * NetworkModule, to the static provideApolloClient. That method calls the module and throws if the
 * module returns null.
 */
package com.melrolia.codaplayer.dagger.global;

import com.apollographql.apollo3.ApolloClient;
import com.apollographql.apollo3.cache.normalized.api.NormalizedCacheFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideApolloClientFactory implements Factory<ApolloClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<String> endpointProvider;

  private final Provider<NormalizedCacheFactory> cacheFactoryProvider;

  public NetworkModule_ProvideApolloClientFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> endpointProvider,
      Provider<NormalizedCacheFactory> cacheFactoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.endpointProvider = endpointProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public ApolloClient get() {
    // The three providers are asked in argument order on each call; whether they return shared or
    // fresh instances depends on how they were bound.
    return provideApolloClient(module, okHttpClientProvider.get(), endpointProvider.get(), cacheFactoryProvider.get());
  }

  public static NetworkModule_ProvideApolloClientFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> endpointProvider,
      Provider<NormalizedCacheFactory> cacheFactoryProvider) {
    return new NetworkModule_ProvideApolloClientFactory(module, okHttpClientProvider, endpointProvider, cacheFactoryProvider);
  }

  public static ApolloClient provideApolloClient(NetworkModule instance, OkHttpClient okHttpClient,
      String endpoint, NormalizedCacheFactory cacheFactory) {
    // A null client from the module raises a NullPointerException here, so it never reaches the
    // callers of get().
    return Preconditions.checkNotNullFromProvides(instance.provideApolloClient(okHttpClient, endpoint, cacheFactory));
  }
}
