/*
 * Builds a DataSource.Factory for stream playback by taking a Cache, an upstream
 * DataSource.Factory and a CacheKeyFactory from their providers and handing them to the module's
 * provideStreamCacheDataSourceFactory. get() resolves the three providers and delegates to the
 * static method, which does the null check. The constructor and create only store the module and
 * providers. Nothing is cached here, so each get() call asks the module again.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheDataSourceModule_ProvideStreamCacheDataSourceFactoryFactory implements Factory<DataSource.Factory> {
  private final CacheDataSourceModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<DataSource.Factory> upstreamFactoryProvider;

  private final Provider<CacheKeyFactory> cacheKeyFactoryProvider;

  public CacheDataSourceModule_ProvideStreamCacheDataSourceFactoryFactory(CacheDataSourceModule module,
      Provider<Cache> cacheProvider, Provider<DataSource.Factory> upstreamFactoryProvider,
      Provider<CacheKeyFactory> cacheKeyFactoryProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.upstreamFactoryProvider = upstreamFactoryProvider;
    this.cacheKeyFactoryProvider = cacheKeyFactoryProvider;
  }

  @Override
  public DataSource.Factory get() {
    // Java evaluates arguments left to right, so the cache is resolved before the upstream factory
    // and the key factory, and a provider that throws stops the later ones from running.
    return provideStreamCacheDataSourceFactory(module, cacheProvider.get(), upstreamFactoryProvider.get(), cacheKeyFactoryProvider.get());
  }

  public static CacheDataSourceModule_ProvideStreamCacheDataSourceFactoryFactory create(
      CacheDataSourceModule module, Provider<Cache> cacheProvider,
      Provider<DataSource.Factory> upstreamFactoryProvider,
      Provider<CacheKeyFactory> cacheKeyFactoryProvider) {
    return new CacheDataSourceModule_ProvideStreamCacheDataSourceFactoryFactory(module, cacheProvider, upstreamFactoryProvider, cacheKeyFactoryProvider);
  }

  public static DataSource.Factory provideStreamCacheDataSourceFactory(CacheDataSourceModule module,
      Cache cache, DataSource.Factory upstreamFactory, CacheKeyFactory cacheKeyFactory) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null factory.
    return Preconditions.checkNotNullFromProvides(module.provideStreamCacheDataSourceFactory(cache, upstreamFactory, cacheKeyFactory));
  }
}
