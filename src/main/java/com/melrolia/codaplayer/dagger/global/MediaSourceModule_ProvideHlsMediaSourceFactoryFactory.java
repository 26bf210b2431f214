/*
 * Supplies an HlsMediaSource.Factory by passing the module's provideHlsMediaSourceFactory an HTTP
 * DataSource.Factory taken from a Provider. Each get() pulls a fresh value from that Provider and
 * calls the module method again. This class caches nothing. The static provide method does the
 * same work for a caller that already holds the data source factory.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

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
public final class MediaSourceModule_ProvideHlsMediaSourceFactoryFactory implements Factory<HlsMediaSource.Factory> {
  private final MediaSourceModule module;

  private final Provider<DataSource.Factory> httpDataSourceFactoryProvider;

  public MediaSourceModule_ProvideHlsMediaSourceFactoryFactory(MediaSourceModule module,
      Provider<DataSource.Factory> httpDataSourceFactoryProvider) {
    this.module = module;
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
  }

  @Override
  public HlsMediaSource.Factory get() {
    // The Provider is resolved here rather than in the constructor, so the HTTP data source
    // factory is only obtained when a factory is actually requested.
    return provideHlsMediaSourceFactory(module, httpDataSourceFactoryProvider.get());
  }

  public static MediaSourceModule_ProvideHlsMediaSourceFactoryFactory create(
      MediaSourceModule module, Provider<DataSource.Factory> httpDataSourceFactoryProvider) {
    return new MediaSourceModule_ProvideHlsMediaSourceFactoryFactory(module, httpDataSourceFactoryProvider);
  }

  public static HlsMediaSource.Factory provideHlsMediaSourceFactory(MediaSourceModule instance,
      DataSource.Factory httpDataSourceFactory) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // HLS factory never leaves this method.
    return Preconditions.checkNotNullFromProvides(instance.provideHlsMediaSourceFactory(httpDataSourceFactory));
  }
}
