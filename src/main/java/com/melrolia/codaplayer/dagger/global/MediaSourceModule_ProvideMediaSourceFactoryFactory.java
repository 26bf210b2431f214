/*
 * Builds the app's MediaSourceFactory from three ExoPlayer source factories: progressive, DASH and
 * HLS. get() resolves the three Providers and passes the results to the static provide method.
 * That method calls the module's provideMediaSourceFactory and rejects a null result. Nothing is
 * held between calls, so each get() returns whatever the module builds from freshly resolved
 * inputs.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.melrolia.codaplayer.exoplayer.MediaSourceFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaSourceModule_ProvideMediaSourceFactoryFactory implements Factory<MediaSourceFactory> {
  private final MediaSourceModule module;

  // Each of the three providers is only queried inside get(), never at construction, so building
  // this factory does not build any media source factory.
  private final Provider<ProgressiveMediaSource.Factory> progressiveMediaSourceFactoryProvider;

  private final Provider<DashMediaSource.Factory> dashMediaSourceFactoryProvider;

  private final Provider<HlsMediaSource.Factory> hlsMediaSourceFactoryProvider;

  public MediaSourceModule_ProvideMediaSourceFactoryFactory(MediaSourceModule module,
      Provider<ProgressiveMediaSource.Factory> progressiveMediaSourceFactoryProvider,
      Provider<DashMediaSource.Factory> dashMediaSourceFactoryProvider,
      Provider<HlsMediaSource.Factory> hlsMediaSourceFactoryProvider) {
    this.module = module;
    this.progressiveMediaSourceFactoryProvider = progressiveMediaSourceFactoryProvider;
    this.dashMediaSourceFactoryProvider = dashMediaSourceFactoryProvider;
    this.hlsMediaSourceFactoryProvider = hlsMediaSourceFactoryProvider;
  }

  @Override
  public MediaSourceFactory get() {
    // Java evaluates arguments left to right, so the progressive, DASH and HLS providers are
    // resolved in that order. An exception from an earlier one stops the later ones from being
    // called.
    return provideMediaSourceFactory(module, progressiveMediaSourceFactoryProvider.get(), dashMediaSourceFactoryProvider.get(), hlsMediaSourceFactoryProvider.get());
  }

  public static MediaSourceModule_ProvideMediaSourceFactoryFactory create(
      MediaSourceModule module,
      Provider<ProgressiveMediaSource.Factory> progressiveMediaSourceFactoryProvider,
      Provider<DashMediaSource.Factory> dashMediaSourceFactoryProvider,
      Provider<HlsMediaSource.Factory> hlsMediaSourceFactoryProvider) {
    return new MediaSourceModule_ProvideMediaSourceFactoryFactory(module, progressiveMediaSourceFactoryProvider, dashMediaSourceFactoryProvider, hlsMediaSourceFactoryProvider);
  }

  public static MediaSourceFactory provideMediaSourceFactory(MediaSourceModule instance,
      ProgressiveMediaSource.Factory progressiveMediaSourceFactory,
      DashMediaSource.Factory dashMediaSourceFactory, HlsMediaSource.Factory hlsMediaSourceFactory) {
    // A null from the module becomes a NullPointerException here rather than a null
    // MediaSourceFactory handed to callers.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaSourceFactory(progressiveMediaSourceFactory, dashMediaSourceFactory, hlsMediaSourceFactory));
  }
}
