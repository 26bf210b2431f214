/*
 * Supplies the log file path String from LoggerModule by calling provideLogFilePath on each get(),
 * and throws NullPointerException if that call returns null.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata marks this binding as unscoped, so nothing ties the path to the service
 * scope. The Named qualifier keeps this String apart from any other String binding.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class LoggerModule_ProvideLogFilePathFactory implements Factory<String> {
  private final LoggerModule module;

  public LoggerModule_ProvideLogFilePathFactory(LoggerModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideLogFilePath(module);
  }

  public static LoggerModule_ProvideLogFilePathFactory create(LoggerModule module) {
    return new LoggerModule_ProvideLogFilePathFactory(module);
  }

  public static String provideLogFilePath(LoggerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogFilePath());
  }
}
