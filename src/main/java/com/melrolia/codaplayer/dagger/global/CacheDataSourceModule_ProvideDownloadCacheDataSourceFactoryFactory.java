/*
 * Supplies the CacheDataSource.Factory used for downloads in the global scope. It resolves a
 * Cache, an upstream DataSource.Factory and a CacheKeyFactory and passes them to
 * CacheDataSourceModule.provideDownloadCacheDataSourceFactory. get() resolves the three providers
 * in that order and calls the static helper, which calls the module and rejects a null result. No
 * instance is kept here, so each get() builds from freshly resolved arguments unless the factory
 * is wrapped for the scope.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CacheDataSourceModule_ProvideDownloadCacheDataSourceFactoryFactory implements Factory<CacheDataSource.Factory> {
  private final CacheDataSourceModule module;

  private final Provider<Cache> downloadCacheProvider;

  private final Provider<DataSource.Factory> upstreamDataSourceFactoryProvider;

  /**
   * In ExoPlayer a CacheKeyFactory turns each request into the key used to look up cached data, so
   * a different key factory would miss entries written under other keys.
   */
  private final Provider<CacheKeyFactory> cacheKeyFactoryProvider;

  public CacheDataSourceModule_ProvideDownloadCacheDataSourceFactoryFactory(
      CacheDataSourceModule module, Provider<Cache> downloadCacheProvider,
      Provider<DataSource.Factory> upstreamDataSourceFactoryProvider,
      Provider<CacheKeyFactory> cacheKeyFactoryProvider) {
    this.module = module;
    this.downloadCacheProvider = downloadCacheProvider;
    this.upstreamDataSourceFactoryProvider = upstreamDataSourceFactoryProvider;
    this.cacheKeyFactoryProvider = cacheKeyFactoryProvider;
  }

  @Override
  public CacheDataSource.Factory get() {
    // Arguments resolve left to right: the cache first, then the upstream factory, then the key
    // factory. Each provider is queried on every call.
    return provideDownloadCacheDataSourceFactory(module, downloadCacheProvider.get(), upstreamDataSourceFactoryProvider.get(), cacheKeyFactoryProvider.get());
  }

  public static CacheDataSourceModule_ProvideDownloadCacheDataSourceFactoryFactory create(
      CacheDataSourceModule module, Provider<Cache> downloadCacheProvider,
      Provider<DataSource.Factory> upstreamDataSourceFactoryProvider,
      Provider<CacheKeyFactory> cacheKeyFactoryProvider) {
    return new CacheDataSourceModule_ProvideDownloadCacheDataSourceFactoryFactory(module, downloadCacheProvider, upstreamDataSourceFactoryProvider, cacheKeyFactoryProvider);
  }

  public static CacheDataSource.Factory provideDownloadCacheDataSourceFactory(
      CacheDataSourceModule instance, Cache downloadCache,
      DataSource.Factory upstreamDataSourceFactory, CacheKeyFactory cacheKeyFactory) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadCacheDataSourceFactory(downloadCache, upstreamDataSourceFactory, cacheKeyFactory));
  }
}
