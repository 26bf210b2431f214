/*
 * Supplies the ExoPlayer Cache for streamed media by passing a stream directory File and a
 * DatabaseProvider, drawn from providers, to the module's provideStreamsCache. It follows the same
 * path as the downloads cache factory but takes its directory from its own provider.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ExoPlayerDependenciesModule_ProvideStreamsCacheFactory implements Factory<Cache> {
  private final ExoPlayerDependenciesModule module;

  private final Provider<File> streamDirectoryProvider;

  private final Provider<DatabaseProvider> databaseProvider;

  public ExoPlayerDependenciesModule_ProvideStreamsCacheFactory(
      ExoPlayerDependenciesModule module, Provider<File> streamDirectoryProvider,
      Provider<DatabaseProvider> databaseProvider) {
    this.module = module;
    this.streamDirectoryProvider = streamDirectoryProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Cache get() {
    // Arguments are evaluated left to right, so the directory is resolved before the database
    // provider. The factory keeps no Cache between calls, so each call builds again through the
    // module.
    return provideStreamsCache(module, streamDirectoryProvider.get(), databaseProvider.get());
  }

  public static ExoPlayerDependenciesModule_ProvideStreamsCacheFactory create(
      ExoPlayerDependenciesModule module, Provider<File> streamDirectoryProvider,
      Provider<DatabaseProvider> databaseProvider) {
    return new ExoPlayerDependenciesModule_ProvideStreamsCacheFactory(module, streamDirectoryProvider, databaseProvider);
  }

  public static Cache provideStreamsCache(ExoPlayerDependenciesModule module,
      File streamDirectory, DatabaseProvider databaseProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideStreamsCache(streamDirectory, databaseProvider));
  }
}
