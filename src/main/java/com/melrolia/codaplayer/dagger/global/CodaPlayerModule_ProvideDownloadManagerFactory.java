/*
 * Supplies an ExoPlayer DownloadManager by passing three resolved dependencies to
 * CodaPlayerModule.provideDownloadManager. The factory stores the module and three Providers and
 * keeps no other state. Each get() resolves every Provider again and hands the values to the
 * static helper, which rejects a null result.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope names CodaGlobalScope, but get() itself stores nothing, so each call to get() reaches
 * the module method again.
 */
@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CodaPlayerModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private final CodaPlayerModule module;

  private final Provider<DatabaseProvider> databaseProvider;

  private final Provider<Cache> downloadCacheProvider;

  private final Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider;

  public CodaPlayerModule_ProvideDownloadManagerFactory(CodaPlayerModule module,
      Provider<DatabaseProvider> databaseProvider, Provider<Cache> downloadCacheProvider,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.downloadCacheProvider = downloadCacheProvider;
    this.cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider;
  }

  @Override
  public DownloadManager get() {
    // Java evaluates arguments left to right, so the database provider is resolved first, then the
    // download cache, then the data-source factory. If any of them throws, the module method is
    // never called.
    return provideDownloadManager(module, databaseProvider.get(), downloadCacheProvider.get(), cacheDataSourceFactoryProvider.get());
  }

  public static CodaPlayerModule_ProvideDownloadManagerFactory create(CodaPlayerModule module,
      Provider<DatabaseProvider> databaseProvider, Provider<Cache> downloadCacheProvider,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    return new CodaPlayerModule_ProvideDownloadManagerFactory(module, databaseProvider, downloadCacheProvider, cacheDataSourceFactoryProvider);
  }

  /**
   * Callers can use this without a factory instance. checkNotNullFromProvides throws a
   * NullPointerException if the module returns null instead of letting the null into the graph.
   */
  public static DownloadManager provideDownloadManager(CodaPlayerModule instance,
      DatabaseProvider databaseProvider, Cache downloadCache, CacheDataSource.Factory cacheDataSourceFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadManager(databaseProvider, downloadCache, cacheDataSourceFactory));
  }
}
