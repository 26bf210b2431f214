/*
 * Assembles a CodaMediaSourceFactory through Dagger from a DRM license URL String, a
 * CodaReadOnlyDatabase and two DefaultMediaSourceFactory instances, one named for caching and one
 * for no caching. get() reads all four from their providers. It passes them, with the held
 * MediaSourceModule, to the static provideCodaMediaSourceFactory, which delegates to the module
 * and throws if it returns null. The module and the object it returns decide how to choose between
 * the two media source factories.
 */
package com.melrolia.codaplayer.dagger.global;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.melrolia.codaplayer.exoplayer.CodaMediaSourceFactory;
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaSourceModule_ProvideCodaMediaSourceFactoryFactory implements Factory<CodaMediaSourceFactory> {
  private final MediaSourceModule module;

  private final Provider<String> drmLicenseUrlProvider;

  private final Provider<CodaReadOnlyDatabase> readOnlyDatabaseProvider;

  /**
   * This field and the next have the same type, so only the constructor slot that each provider is
   * passed into keeps them apart. Swapping them at the call site would still compile.
   */
  private final Provider<DefaultMediaSourceFactory> cachingMediaSourceFactoryProvider;

  private final Provider<DefaultMediaSourceFactory> noCacheMediaSourceFactoryProvider;

  public MediaSourceModule_ProvideCodaMediaSourceFactoryFactory(MediaSourceModule module,
      Provider<String> drmLicenseUrlProvider,
      Provider<CodaReadOnlyDatabase> readOnlyDatabaseProvider,
      Provider<DefaultMediaSourceFactory> cachingMediaSourceFactoryProvider,
      Provider<DefaultMediaSourceFactory> noCacheMediaSourceFactoryProvider) {
    this.module = module;
    this.drmLicenseUrlProvider = drmLicenseUrlProvider;
    this.readOnlyDatabaseProvider = readOnlyDatabaseProvider;
    this.cachingMediaSourceFactoryProvider = cachingMediaSourceFactoryProvider;
    this.noCacheMediaSourceFactoryProvider = noCacheMediaSourceFactoryProvider;
  }

  @Override
  public CodaMediaSourceFactory get() {
    // The argument order here must match the module method's parameter order, with the caching
    // factory before the no-cache one.
    return provideCodaMediaSourceFactory(module, drmLicenseUrlProvider.get(), readOnlyDatabaseProvider.get(), cachingMediaSourceFactoryProvider.get(), noCacheMediaSourceFactoryProvider.get());
  }

  public static MediaSourceModule_ProvideCodaMediaSourceFactoryFactory create(
      MediaSourceModule module, Provider<String> drmLicenseUrlProvider,
      Provider<CodaReadOnlyDatabase> readOnlyDatabaseProvider,
      Provider<DefaultMediaSourceFactory> cachingMediaSourceFactoryProvider,
      Provider<DefaultMediaSourceFactory> noCacheMediaSourceFactoryProvider) {
    return new MediaSourceModule_ProvideCodaMediaSourceFactoryFactory(module, drmLicenseUrlProvider, readOnlyDatabaseProvider, cachingMediaSourceFactoryProvider, noCacheMediaSourceFactoryProvider);
  }

  public static CodaMediaSourceFactory provideCodaMediaSourceFactory(MediaSourceModule instance,
      String drmLicenseUrl, CodaReadOnlyDatabase readOnlyDatabase,
      DefaultMediaSourceFactory cachingMediaSourceFactory,
      DefaultMediaSourceFactory noCacheMediaSourceFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideCodaMediaSourceFactory(drmLicenseUrl, readOnlyDatabase, cachingMediaSourceFactory, noCacheMediaSourceFactory));
  }
}
