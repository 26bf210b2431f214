/*
 * Supplies a media3 DefaultMediaSourceFactory built around a CacheDataSource.Factory. get()
 * resolves the cache data source factory from its provider and passes it to the module's
 * provideCachingMediaSourceFactory through the static method. The constructor and create store
 * only the module and provider, and each get() call resolves and builds again.
 */
package com.melrolia.codaplayer.dagger.global;

import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaSourceModule_ProvideCachingMediaSourceFactoryFactory implements Factory<DefaultMediaSourceFactory> {
  private final MediaSourceModule module;

  private final Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider;

  public MediaSourceModule_ProvideCachingMediaSourceFactoryFactory(MediaSourceModule module,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    this.module = module;
    this.cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider;
  }

  @Override
  public DefaultMediaSourceFactory get() {
    return provideCachingMediaSourceFactory(module, cacheDataSourceFactoryProvider.get());
  }

  public static MediaSourceModule_ProvideCachingMediaSourceFactoryFactory create(
      MediaSourceModule module, Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    return new MediaSourceModule_ProvideCachingMediaSourceFactoryFactory(module, cacheDataSourceFactoryProvider);
  }

  public static DefaultMediaSourceFactory provideCachingMediaSourceFactory(
      MediaSourceModule module, CacheDataSource.Factory cacheDataSourceFactory) {
    // A null result from the module throws NullPointerException, so callers always get a non-null
    // DefaultMediaSourceFactory.
    return Preconditions.checkNotNullFromProvides(module.provideCachingMediaSourceFactory(cacheDataSourceFactory));
  }
}
