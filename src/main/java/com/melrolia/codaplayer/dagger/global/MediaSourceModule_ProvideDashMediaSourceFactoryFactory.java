/*
 * Builds a DASH media source factory by passing a CacheDataSource.Factory to
 * MediaSourceModule.provideDashMediaSourceFactory. The factory holds the module and one Provider.
 * Each get() resolves that Provider again and then delegates, and the result is null-checked.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class MediaSourceModule_ProvideDashMediaSourceFactoryFactory implements Factory<DashMediaSource.Factory> {
  private final MediaSourceModule module;

  /**
   * Resolved lazily inside get() rather than in the constructor, so building this factory does not
   * build the cache data-source factory.
   */
  private final Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider;

  public MediaSourceModule_ProvideDashMediaSourceFactoryFactory(MediaSourceModule module,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    this.module = module;
    this.cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider;
  }

  @Override
  public DashMediaSource.Factory get() {
    // Resolution happens on every call. If the Provider throws, the module is never reached.
    return provideDashMediaSourceFactory(module, cacheDataSourceFactoryProvider.get());
  }

  public static MediaSourceModule_ProvideDashMediaSourceFactoryFactory create(
      MediaSourceModule module,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    return new MediaSourceModule_ProvideDashMediaSourceFactoryFactory(module, cacheDataSourceFactoryProvider);
  }

  /**
   * Static form for callers that already have a CacheDataSource.Factory. A null result from the
   * module becomes a NullPointerException.
   */
  public static DashMediaSource.Factory provideDashMediaSourceFactory(MediaSourceModule instance,
      CacheDataSource.Factory cacheDataSourceFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideDashMediaSourceFactory(cacheDataSourceFactory));
  }
}
