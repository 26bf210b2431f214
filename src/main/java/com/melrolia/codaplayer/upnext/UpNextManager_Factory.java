/*
 * Builds UpNextManager objects for Dagger from four providers, one for each constructor argument.
 * The constructor and create() only store the providers, and nothing is resolved until get() is
 * called. Each get() call asks every provider for a value, in the order retriever, coroutine
 * scope, queue, error reporter, then passes them to newInstance. newInstance just calls the
 * UpNextManager constructor with those values.
 */
package com.melrolia.codaplayer.upnext;

import com.melrolia.codaplayer.CodaQueue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@QualifierMetadata({"javax.inject.Named"})
@DaggerGenerated
@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
public final class UpNextManager_Factory implements Factory<UpNextManager> {
  private final Provider<UpNextRetriever> upNextRetrieverProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CodaQueue> queueProvider;

  // A Kotlin function taking an Integer and a String; called from Java it returns Unit, so callers
  // get no value back.
  private final Provider<Function2<Integer, String, Unit>> errorReporterProvider;

  public UpNextManager_Factory(Provider<UpNextRetriever> upNextRetrieverProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<CodaQueue> queueProvider,
      Provider<Function2<Integer, String, Unit>> errorReporterProvider) {
    this.upNextRetrieverProvider = upNextRetrieverProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.queueProvider = queueProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public UpNextManager get() {
    // Every call asks all four providers again, so whether two managers share a dependency depends
    // on how each provider is bound.
    return newInstance(upNextRetrieverProvider.get(), coroutineScopeProvider.get(), queueProvider.get(), errorReporterProvider.get());
  }

  public static UpNextManager_Factory create(
      Provider<UpNextRetriever> upNextRetrieverProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<CodaQueue> queueProvider,
      Provider<Function2<Integer, String, Unit>> errorReporterProvider) {
    return new UpNextManager_Factory(upNextRetrieverProvider, coroutineScopeProvider, queueProvider, errorReporterProvider);
  }

  // Takes values that are already resolved, so code that has its own instances can build a manager
  // without going through providers.
  public static UpNextManager newInstance(UpNextRetriever upNextRetriever,
      CoroutineScope coroutineScope, CodaQueue queue,
      Function2<Integer, String, Unit> errorReporter) {
    return new UpNextManager(upNextRetriever, coroutineScope, queue, errorReporter);
  }
}
