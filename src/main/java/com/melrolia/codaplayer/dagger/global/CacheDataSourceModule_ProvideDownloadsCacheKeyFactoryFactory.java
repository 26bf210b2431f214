/*
 * Supplies the CacheKeyFactory for downloads in the global scope by resolving a Cache and passing
 * it to CacheDataSourceModule.provideDownloadsCacheKeyFactory. get() fetches the cache and
 * delegates to the static helper, which calls the module and rejects a null result. This class
 * stores nothing, so each get() asks the module again.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.upstream.cache.Cache;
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
public final class CacheDataSourceModule_ProvideDownloadsCacheKeyFactoryFactory implements Factory<CacheKeyFactory> {
  private final CacheDataSourceModule module;

  private final Provider<Cache> downloadCacheProvider;

  public CacheDataSourceModule_ProvideDownloadsCacheKeyFactoryFactory(CacheDataSourceModule module,
      Provider<Cache> downloadCacheProvider) {
    this.module = module;
    this.downloadCacheProvider = downloadCacheProvider;
  }

  @Override
  public CacheKeyFactory get() {
    // The Cache provider is queried on each call before the module runs.
    return provideDownloadsCacheKeyFactory(module, downloadCacheProvider.get());
  }

  public static CacheDataSourceModule_ProvideDownloadsCacheKeyFactoryFactory create(
      CacheDataSourceModule module, Provider<Cache> downloadCacheProvider) {
    return new CacheDataSourceModule_ProvideDownloadsCacheKeyFactoryFactory(module, downloadCacheProvider);
  }

  public static CacheKeyFactory provideDownloadsCacheKeyFactory(CacheDataSourceModule instance,
      Cache downloadCache) {
    // A null key factory raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadsCacheKeyFactory(downloadCache));
  }
}
