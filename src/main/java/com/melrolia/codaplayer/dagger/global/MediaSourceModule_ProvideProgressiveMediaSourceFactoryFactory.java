/*
 * Supplies a ProgressiveMediaSource.Factory that the module builds from a CacheDataSource.Factory.
 * Progressive streams are therefore read through whatever cache data source the Provider yields.
 * get() resolves the Provider and delegates to the static provide method, which calls the module
 * and rejects a null result. No instance is kept here between calls.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaSourceModule_ProvideProgressiveMediaSourceFactoryFactory implements Factory<ProgressiveMediaSource.Factory> {
  private final MediaSourceModule module;

  // Provider of the cache data source factory. It is queried once per get() call and not at
  // construction.
  private final Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider;

  public MediaSourceModule_ProvideProgressiveMediaSourceFactoryFactory(MediaSourceModule module,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    this.module = module;
    this.cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider;
  }

  @Override
  public ProgressiveMediaSource.Factory get() {
    return provideProgressiveMediaSourceFactory(module, cacheDataSourceFactoryProvider.get());
  }

  public static MediaSourceModule_ProvideProgressiveMediaSourceFactoryFactory create(
      MediaSourceModule module,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    return new MediaSourceModule_ProvideProgressiveMediaSourceFactoryFactory(module, cacheDataSourceFactoryProvider);
  }

  public static ProgressiveMediaSource.Factory provideProgressiveMediaSourceFactory(
      MediaSourceModule instance, CacheDataSource.Factory cacheDataSourceFactory) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, instead
    // of passing a null factory on to its consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideProgressiveMediaSourceFactory(cacheDataSourceFactory));
  }
}
