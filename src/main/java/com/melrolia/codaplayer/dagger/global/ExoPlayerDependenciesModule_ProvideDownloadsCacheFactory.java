/*
 * Supplies the ExoPlayer Cache that backs downloads by taking a directory File and a
 * DatabaseProvider from their providers and passing them to the module's provideDownloadsCache.
 * get() resolves the directory first and the database second, then calls the static method, which
 * checks the result for null. Each get() repeats the module call, since the factory itself stores
 * no Cache.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ExoPlayerDependenciesModule_ProvideDownloadsCacheFactory implements Factory<Cache> {
  private final ExoPlayerDependenciesModule module;

  private final Provider<File> downloadsDirectoryProvider;

  private final Provider<DatabaseProvider> databaseProvider;

  public ExoPlayerDependenciesModule_ProvideDownloadsCacheFactory(
      ExoPlayerDependenciesModule module, Provider<File> downloadsDirectoryProvider,
      Provider<DatabaseProvider> databaseProvider) {
    this.module = module;
    this.downloadsDirectoryProvider = downloadsDirectoryProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Cache get() {
    return provideDownloadsCache(module, downloadsDirectoryProvider.get(), databaseProvider.get());
  }

  public static ExoPlayerDependenciesModule_ProvideDownloadsCacheFactory create(
      ExoPlayerDependenciesModule module, Provider<File> downloadsDirectoryProvider,
      Provider<DatabaseProvider> databaseProvider) {
    return new ExoPlayerDependenciesModule_ProvideDownloadsCacheFactory(module, downloadsDirectoryProvider, databaseProvider);
  }

  public static Cache provideDownloadsCache(ExoPlayerDependenciesModule module,
      File downloadsDirectory, DatabaseProvider databaseProvider) {
    // A null Cache from the module throws NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideDownloadsCache(downloadsDirectory, databaseProvider));
  }
}
