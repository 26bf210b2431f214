/*
 * Assembles a Logger through Dagger from a LogPersister, a LogUploader and a CoroutineScope. get()
 * reads each dependency from its provider in that order. It passes them, with the held
 * LoggerModule, to the static provideLogger, which delegates to the module and rejects a null
 * result. The class keeps nothing beyond the module and the providers, so each get() asks the
 * module again.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.logging.LogPersister;
import com.melrolia.codaplayer.logging.LogUploader;
import com.melrolia.codaplayer.logging.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LoggerModule_ProvideLoggerFactory implements Factory<Logger> {
  private final LoggerModule module;

  private final Provider<LogPersister> logPersisterProvider;

  private final Provider<LogUploader> logUploaderProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public LoggerModule_ProvideLoggerFactory(LoggerModule module,
      Provider<LogPersister> logPersisterProvider, Provider<LogUploader> logUploaderProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.logPersisterProvider = logPersisterProvider;
    this.logUploaderProvider = logUploaderProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public Logger get() {
    return provideLogger(module, logPersisterProvider.get(), logUploaderProvider.get(), coroutineScopeProvider.get());
  }

  public static LoggerModule_ProvideLoggerFactory create(LoggerModule module,
      Provider<LogPersister> logPersisterProvider, Provider<LogUploader> logUploaderProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new LoggerModule_ProvideLoggerFactory(module, logPersisterProvider, logUploaderProvider, coroutineScopeProvider);
  }

  public static Logger provideLogger(LoggerModule instance, LogPersister logPersister,
      LogUploader logUploader, CoroutineScope coroutineScope) {
    // If the module returns null, a NullPointerException is thrown here, so callers of get() never
    // receive a null Logger.
    return Preconditions.checkNotNullFromProvides(instance.provideLogger(logPersister, logUploader, coroutineScope));
  }
}
