/*
 * Produces the error-reporting callback, a Function2 of Integer and String that returns Unit, from
 * ErrorReporterModule and the CodaPlayerService. The service comes through a Provider that is read
 * on each get(). The static provideErrorReporter passes the service to the module and rejects a
 * null result.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.service.CodaPlayerService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata
@DaggerGenerated
public final class ErrorReporterModule_ProvideErrorReporterFactory implements Factory<Function2<Integer, String, Unit>> {
  private final ErrorReporterModule module;

  /**
   * Read lazily inside get(), so the service is needed only when the callback is requested, not
   * when this factory is built.
   */
  private final Provider<CodaPlayerService> codaPlayerServiceProvider;

  public ErrorReporterModule_ProvideErrorReporterFactory(ErrorReporterModule module,
      Provider<CodaPlayerService> codaPlayerServiceProvider) {
    this.module = module;
    this.codaPlayerServiceProvider = codaPlayerServiceProvider;
  }

  @Override
  public Function2<Integer, String, Unit> get() {
    return provideErrorReporter(module, codaPlayerServiceProvider.get());
  }

  public static ErrorReporterModule_ProvideErrorReporterFactory create(ErrorReporterModule module,
      Provider<CodaPlayerService> codaPlayerServiceProvider) {
    return new ErrorReporterModule_ProvideErrorReporterFactory(module, codaPlayerServiceProvider);
  }

  public static Function2<Integer, String, Unit> provideErrorReporter(ErrorReporterModule instance,
      CodaPlayerService codaPlayerService) {
    // If the module returns a null callback, a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(instance.provideErrorReporter(codaPlayerService));
  }
}
