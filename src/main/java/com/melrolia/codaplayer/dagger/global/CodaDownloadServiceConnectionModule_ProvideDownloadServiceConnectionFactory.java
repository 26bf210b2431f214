/*
 * Creates the CodaDownloadServiceConnection by feeding a read-only database and a CoroutineScope,
 * each fetched from a provider, to the module's provideDownloadServiceConnection. get() resolves
 * both providers in argument order, database first, and passes them to the static method. The
 * constructor and create only keep the module and providers. No connection is remembered, so each
 * get() call makes the module produce one again.
 */
package com.melrolia.codaplayer.dagger.global;

import com.melrolia.codaplayer.downloads.CodaDownloadServiceConnection;
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CodaDownloadServiceConnectionModule_ProvideDownloadServiceConnectionFactory implements Factory<CodaDownloadServiceConnection> {
  private final CodaDownloadServiceConnectionModule module;

  private final Provider<CodaReadOnlyDatabase> codaDatabaseProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CodaDownloadServiceConnectionModule_ProvideDownloadServiceConnectionFactory(
      CodaDownloadServiceConnectionModule module,
      Provider<CodaReadOnlyDatabase> codaDatabaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.codaDatabaseProvider = codaDatabaseProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CodaDownloadServiceConnection get() {
    return provideDownloadServiceConnection(module, codaDatabaseProvider.get(), coroutineScopeProvider.get());
  }

  public static CodaDownloadServiceConnectionModule_ProvideDownloadServiceConnectionFactory create(
      CodaDownloadServiceConnectionModule module,
      Provider<CodaReadOnlyDatabase> codaDatabaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CodaDownloadServiceConnectionModule_ProvideDownloadServiceConnectionFactory(module, codaDatabaseProvider, coroutineScopeProvider);
  }

  public static CodaDownloadServiceConnection provideDownloadServiceConnection(
      CodaDownloadServiceConnectionModule module, CodaReadOnlyDatabase codaDatabase,
      CoroutineScope coroutineScope) {
    // The static method takes resolved values rather than providers, so a caller that already
    // holds the database and scope can use it directly. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideDownloadServiceConnection(codaDatabase, coroutineScope));
  }
}
