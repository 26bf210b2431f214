/*
 * Supplies the CacheKeyFactory for streams in the global scope by calling
 * CacheDataSourceModule.provideStreamsCacheKeyFactory. Unlike the downloads key factory, which
 * needs a Cache, this one takes no injected arguments. get() routes through the static helper,
 * which rejects a null result, and nothing is kept, so each call reaches the module.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CacheDataSourceModule_ProvideStreamsCacheKeyFactoryFactory implements Factory<CacheKeyFactory> {
  private final CacheDataSourceModule module;

  public CacheDataSourceModule_ProvideStreamsCacheKeyFactoryFactory(CacheDataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheKeyFactory get() {
    return provideStreamsCacheKeyFactory(module);
  }

  public static CacheDataSourceModule_ProvideStreamsCacheKeyFactoryFactory create(
      CacheDataSourceModule module) {
    return new CacheDataSourceModule_ProvideStreamsCacheKeyFactoryFactory(module);
  }

  public static CacheKeyFactory provideStreamsCacheKeyFactory(CacheDataSourceModule instance) {
    // checkNotNullFromProvides throws a NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideStreamsCacheKeyFactory());
  }
}
