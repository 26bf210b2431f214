/*
 * Dagger factory that builds a CodaQueueItemFetcher from a read-write database and a cloudcast
 * lookup. get() resolves both dependencies from their providers at call time, then passes them
 * through the static helper to the module's provides method. The helper rejects a null result.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.downloads.CloudcastLookup;
import com.melrolia.codaplayer.model.CodaReadWriteDatabase;
import com.melrolia.codaplayer.networking.CodaQueueItemFetcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class PlayerServiceModule_ProvideCodaQueueItemFetcherFactory implements Factory<CodaQueueItemFetcher> {
  private final PlayerServiceModule module;

  /**
   * Providers are held instead of instances, so the database and the lookup are resolved only when
   * get() runs.
   */
  private final Provider<CodaReadWriteDatabase> codaReadWriteDatabaseProvider;

  private final Provider<CloudcastLookup> cloudcastLookupProvider;

  public PlayerServiceModule_ProvideCodaQueueItemFetcherFactory(PlayerServiceModule module,
      Provider<CodaReadWriteDatabase> codaReadWriteDatabaseProvider,
      Provider<CloudcastLookup> cloudcastLookupProvider) {
    this.module = module;
    this.codaReadWriteDatabaseProvider = codaReadWriteDatabaseProvider;
    this.cloudcastLookupProvider = cloudcastLookupProvider;
  }

  @Override
  public CodaQueueItemFetcher get() {
    // Each call pulls both dependencies and invokes the module again, so this factory keeps no
    // fetcher of its own between calls.
    return provideCodaQueueItemFetcher(module, codaReadWriteDatabaseProvider.get(), cloudcastLookupProvider.get());
  }

  public static PlayerServiceModule_ProvideCodaQueueItemFetcherFactory create(
      PlayerServiceModule module, Provider<CodaReadWriteDatabase> codaReadWriteDatabaseProvider,
      Provider<CloudcastLookup> cloudcastLookupProvider) {
    return new PlayerServiceModule_ProvideCodaQueueItemFetcherFactory(module, codaReadWriteDatabaseProvider, cloudcastLookupProvider);
  }

  public static CodaQueueItemFetcher provideCodaQueueItemFetcher(PlayerServiceModule instance,
      CodaReadWriteDatabase codaReadWriteDatabase, CloudcastLookup cloudcastLookup) {
    // A null from the module raises an error here instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCodaQueueItemFetcher(codaReadWriteDatabase, cloudcastLookup));
  }
}
