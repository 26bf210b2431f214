/*
 * Wraps a DataSource.Factory in a DefaultMediaSourceFactory through Dagger. get() reads the
 * upstream factory from its provider and passes it, with the held MediaSourceModule, to the static
 * provideNoCacheMediaSourceFactory, which calls the module and throws if it returns null.
 */
package com.melrolia.codaplayer.dagger.global;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaSourceModule_ProvideNoCacheMediaSourceFactoryFactory implements Factory<DefaultMediaSourceFactory> {
  private final MediaSourceModule module;

  /**
   * This provider is read on every get(), so each call hands the module whatever upstream factory
   * the provider returns at that moment.
   */
  private final Provider<DataSource.Factory> upstreamFactoryProvider;

  public MediaSourceModule_ProvideNoCacheMediaSourceFactoryFactory(MediaSourceModule module,
      Provider<DataSource.Factory> upstreamFactoryProvider) {
    this.module = module;
    this.upstreamFactoryProvider = upstreamFactoryProvider;
  }

  @Override
  public DefaultMediaSourceFactory get() {
    return provideNoCacheMediaSourceFactory(module, upstreamFactoryProvider.get());
  }

  public static MediaSourceModule_ProvideNoCacheMediaSourceFactoryFactory create(
      MediaSourceModule module, Provider<DataSource.Factory> upstreamFactoryProvider) {
    return new MediaSourceModule_ProvideNoCacheMediaSourceFactoryFactory(module, upstreamFactoryProvider);
  }

  public static DefaultMediaSourceFactory provideNoCacheMediaSourceFactory(MediaSourceModule instance,
      DataSource.Factory upstreamFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideNoCacheMediaSourceFactory(upstreamFactory));
  }
}
