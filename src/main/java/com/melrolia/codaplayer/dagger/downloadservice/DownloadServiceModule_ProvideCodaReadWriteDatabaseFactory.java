/*
 * Supplies the CodaReadWriteDatabase for the download service scope by resolving a
 * CodaReadOnlyDatabase and passing it to DownloadServiceModule.provideCodaReadWriteDatabase. get()
 * and the static helper share the call, and the helper rejects a null result. No instance is kept,
 * so each get() asks the module again.
 */
package com.melrolia.codaplayer.dagger.downloadservice;

import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;
import com.melrolia.codaplayer.model.CodaReadWriteDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.melrolia.codaplayer.dagger.downloadservice.CodaDownloadServiceScope")
@QualifierMetadata
@DaggerGenerated
public final class DownloadServiceModule_ProvideCodaReadWriteDatabaseFactory implements Factory<CodaReadWriteDatabase> {
  private final DownloadServiceModule module;

  private final Provider<CodaReadOnlyDatabase> readOnlyDatabaseProvider;

  public DownloadServiceModule_ProvideCodaReadWriteDatabaseFactory(DownloadServiceModule module,
      Provider<CodaReadOnlyDatabase> readOnlyDatabaseProvider) {
    this.module = module;
    this.readOnlyDatabaseProvider = readOnlyDatabaseProvider;
  }

  @Override
  public CodaReadWriteDatabase get() {
    // The read-only database provider is queried on every call, before the module method runs.
    return provideCodaReadWriteDatabase(module, readOnlyDatabaseProvider.get());
  }

  public static DownloadServiceModule_ProvideCodaReadWriteDatabaseFactory create(
      DownloadServiceModule module, Provider<CodaReadOnlyDatabase> readOnlyDatabaseProvider) {
    return new DownloadServiceModule_ProvideCodaReadWriteDatabaseFactory(module, readOnlyDatabaseProvider);
  }

  public static CodaReadWriteDatabase provideCodaReadWriteDatabase(DownloadServiceModule instance,
      CodaReadOnlyDatabase readOnlyDatabase) {
    // A null from the module becomes a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideCodaReadWriteDatabase(readOnlyDatabase));
  }
}
