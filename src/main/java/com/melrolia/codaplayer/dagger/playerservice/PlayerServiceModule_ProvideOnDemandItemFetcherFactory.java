/*
 * Supplies an OnDemandItemFetcher built by PlayerServiceModule from a CodaReadWriteDatabase and a
 * CloudcastLookup. Control runs from get(), which pulls the database first and then the lookup
 * from their providers, to the static provideOnDemandItemFetcher, which calls the module and
 * rejects a null result. The stored module and providers are fixed at construction and shared by
 * every get() call, so all fetchers this factory returns come from the same module object.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.downloads.CloudcastLookup;
import com.melrolia.codaplayer.model.CodaReadWriteDatabase;
import com.melrolia.codaplayer.networking.OnDemandItemFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerServiceModule_ProvideOnDemandItemFetcherFactory implements Factory<OnDemandItemFetcher> {
  private final PlayerServiceModule module;

  private final Provider<CodaReadWriteDatabase> codaReadWriteDatabaseProvider;

  private final Provider<CloudcastLookup> cloudcastLookupProvider;

  public PlayerServiceModule_ProvideOnDemandItemFetcherFactory(PlayerServiceModule module,
      Provider<CodaReadWriteDatabase> codaReadWriteDatabaseProvider,
      Provider<CloudcastLookup> cloudcastLookupProvider) {
    this.module = module;
    this.codaReadWriteDatabaseProvider = codaReadWriteDatabaseProvider;
    this.cloudcastLookupProvider = cloudcastLookupProvider;
  }

  @Override
  public OnDemandItemFetcher get() {
    // Each call pulls fresh values from both providers; whether they are new objects or shared
    // ones depends on those providers, not on this class.
    return provideOnDemandItemFetcher(module, codaReadWriteDatabaseProvider.get(), cloudcastLookupProvider.get());
  }

  public static PlayerServiceModule_ProvideOnDemandItemFetcherFactory create(
      PlayerServiceModule module, Provider<CodaReadWriteDatabase> codaReadWriteDatabaseProvider,
      Provider<CloudcastLookup> cloudcastLookupProvider) {
    return new PlayerServiceModule_ProvideOnDemandItemFetcherFactory(module, codaReadWriteDatabaseProvider, cloudcastLookupProvider);
  }

  public static OnDemandItemFetcher provideOnDemandItemFetcher(PlayerServiceModule instance,
      CodaReadWriteDatabase codaReadWriteDatabase, CloudcastLookup cloudcastLookup) {
    // checkNotNullFromProvides throws if the module returns null, so consumers of this factory can
    // treat the fetcher as always present.
    return Preconditions.checkNotNullFromProvides(instance.provideOnDemandItemFetcher(codaReadWriteDatabase, cloudcastLookup));
  }
}
