/*
 * Builds a LogPersister through LoggerModule from a Moshi instance and a String path. get()
 * resolves Moshi and then the path from their Providers. It passes both to the static
 * provideLogPersister, which calls the module and throws NullPointerException on a null result.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.logging.LogPersister;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class LoggerModule_ProvideLogPersisterFactory implements Factory<LogPersister> {
  private final LoggerModule module;

  /**
   * Moshi is the JSON library; the persister receives whatever instance this Provider yields on
   * each get().
   */
  private final Provider<Moshi> moshiProvider;

  /**
   * Read on every get(), so the path is fixed when a persister is built, not when this factory is
   * created.
   */
  private final Provider<String> pathProvider;

  public LoggerModule_ProvideLogPersisterFactory(LoggerModule module,
      Provider<Moshi> moshiProvider, Provider<String> pathProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public LogPersister get() {
    return provideLogPersister(module, moshiProvider.get(), pathProvider.get());
  }

  public static LoggerModule_ProvideLogPersisterFactory create(LoggerModule module,
      Provider<Moshi> moshiProvider, Provider<String> pathProvider) {
    return new LoggerModule_ProvideLogPersisterFactory(module, moshiProvider, pathProvider);
  }

  public static LogPersister provideLogPersister(LoggerModule instance, Moshi moshi, String path) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogPersister(moshi, path));
  }
}
