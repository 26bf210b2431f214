/*
 * Exposes ExoPlayerDependenciesModule.provideDataSourceFactory as a DataSource.Factory binding.
 * The binding has no injected inputs, so the module builds the result from whatever it holds
 * itself.
 */
package com.melrolia.codaplayer.dagger.global;

import com.google.android.exoplayer2.upstream.DataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ExoPlayerDependenciesModule_ProvideDataSourceFactoryFactory implements Factory<DataSource.Factory> {
  private final ExoPlayerDependenciesModule module;

  public ExoPlayerDependenciesModule_ProvideDataSourceFactoryFactory(
      ExoPlayerDependenciesModule module) {
    this.module = module;
  }

  @Override
  public DataSource.Factory get() {
    return provideDataSourceFactory(module);
  }

  public static ExoPlayerDependenciesModule_ProvideDataSourceFactoryFactory create(
      ExoPlayerDependenciesModule module) {
    return new ExoPlayerDependenciesModule_ProvideDataSourceFactoryFactory(module);
  }

  /**
   * Callable without a factory instance. checkNotNullFromProvides throws a NullPointerException
   * when the module returns null.
   */
  public static DataSource.Factory provideDataSourceFactory(ExoPlayerDependenciesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataSourceFactory());
  }
}
