/*
 * Dagger factory that supplies the ExoPlayer CacheKeyFactory. Both get() and the static helper
 * delegate to the module's provides method, and a null result is rejected.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class CacheDataSourceModule_ProvideCacheKeyFactoryFactory implements Factory<CacheKeyFactory> {
  private final CacheDataSourceModule module;

  public CacheDataSourceModule_ProvideCacheKeyFactoryFactory(CacheDataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheKeyFactory get() {
    return provideCacheKeyFactory(module);
  }

  public static CacheDataSourceModule_ProvideCacheKeyFactoryFactory create(
      CacheDataSourceModule module) {
    return new CacheDataSourceModule_ProvideCacheKeyFactoryFactory(module);
  }

  public static CacheKeyFactory provideCacheKeyFactory(CacheDataSourceModule instance) {
    // If the module returns null, Preconditions throws, so injected consumers never receive a null
    // CacheKeyFactory.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheKeyFactory());
  }
}
