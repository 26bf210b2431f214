/*
 * Derives a CodaReadWriteDatabase from a CodaReadOnlyDatabase through Dagger. get() takes the
 * read-only database from its provider and passes it, with the held PlayerServiceModule, to the
 * static provideCodaReadWriteDatabase, which calls the module and throws if it returns null. The
 * read-only database must therefore be obtainable before the read-write one.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;
import com.melrolia.codaplayer.model.CodaReadWriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerServiceModule_ProvideCodaReadWriteDatabaseFactory implements Factory<CodaReadWriteDatabase> {
  private final PlayerServiceModule module;

  private final Provider<CodaReadOnlyDatabase> codaReadOnlyDatabaseProvider;

  public PlayerServiceModule_ProvideCodaReadWriteDatabaseFactory(PlayerServiceModule module,
      Provider<CodaReadOnlyDatabase> codaReadOnlyDatabaseProvider) {
    this.module = module;
    this.codaReadOnlyDatabaseProvider = codaReadOnlyDatabaseProvider;
  }

  @Override
  public CodaReadWriteDatabase get() {
    return provideCodaReadWriteDatabase(module, codaReadOnlyDatabaseProvider.get());
  }

  public static PlayerServiceModule_ProvideCodaReadWriteDatabaseFactory create(
      PlayerServiceModule module, Provider<CodaReadOnlyDatabase> codaReadOnlyDatabaseProvider) {
    return new PlayerServiceModule_ProvideCodaReadWriteDatabaseFactory(module, codaReadOnlyDatabaseProvider);
  }

  public static CodaReadWriteDatabase provideCodaReadWriteDatabase(PlayerServiceModule instance,
      CodaReadOnlyDatabase codaReadOnlyDatabase) {
    // The check covers only the returned read-write database, not the read-only argument passed
    // in.
    return Preconditions.checkNotNullFromProvides(instance.provideCodaReadWriteDatabase(codaReadOnlyDatabase));
  }
}
