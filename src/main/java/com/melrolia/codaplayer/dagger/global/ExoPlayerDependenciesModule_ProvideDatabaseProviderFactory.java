/*
 * Exposes ExoPlayerDependenciesModule.provideDatabaseProvider as the ExoPlayer DatabaseProvider
 * binding. The only state is the module, and each get() forwards to it.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.database.DatabaseProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Scoped to CodaGlobalScope. The empty qualifier metadata means consumers ask for a plain
 * DatabaseProvider.
 */
@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata
@DaggerGenerated
public final class ExoPlayerDependenciesModule_ProvideDatabaseProviderFactory implements Factory<DatabaseProvider> {
  private final ExoPlayerDependenciesModule module;

  public ExoPlayerDependenciesModule_ProvideDatabaseProviderFactory(
      ExoPlayerDependenciesModule module) {
    this.module = module;
  }

  @Override
  public DatabaseProvider get() {
    return provideDatabaseProvider(module);
  }

  public static ExoPlayerDependenciesModule_ProvideDatabaseProviderFactory create(
      ExoPlayerDependenciesModule module) {
    return new ExoPlayerDependenciesModule_ProvideDatabaseProviderFactory(module);
  }

  /**
   * Throws a NullPointerException if the module hands back null, so dependents never receive a
   * null provider.
   */
  public static DatabaseProvider provideDatabaseProvider(ExoPlayerDependenciesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabaseProvider());
  }
}
