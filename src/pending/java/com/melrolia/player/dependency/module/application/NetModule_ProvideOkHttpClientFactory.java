/*
 * Supplies an OkHttpClient by passing a Cache from the injected provider to the module's
 * provideOkHttpClient method. Because no client is stored here, every get() asks for a cache and
 * builds a client again. The create method and the constructor give the same factory.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@ScopeMetadata("com.melrolia.player.dependency.scope.ApplicationScope")
@QualifierMetadata
@DaggerGenerated
public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Cache> cacheProvider;

  public NetModule_ProvideOkHttpClientFactory(NetModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache comes from the provider on every call, so each client is built with whichever
    // Cache the provider returns at that time.
    return provideOkHttpClient(module, cacheProvider.get());
  }

  public static NetModule_ProvideOkHttpClientFactory create(NetModule module,
      Provider<Cache> cacheProvider) {
    return new NetModule_ProvideOkHttpClientFactory(module, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetModule instance, Cache cache) {
    // A null client from the module makes checkNotNullFromProvides throw rather than return.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(cache));
  }
}
