/*
 * Supplies an OnDemandItemUpdater by passing a CodaReadWriteDatabase taken from its provider to
 * PlayerServiceModule.provideOnDemandItemsUpdater. get() and the static
 * provideOnDemandItemsUpdater lead to the same module call, and both reject a null result with an
 * exception.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.model.CodaReadWriteDatabase;
import com.melrolia.codaplayer.model.OnDemandItemUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerServiceModule_ProvideOnDemandItemsUpdaterFactory implements Factory<OnDemandItemUpdater> {
  private final PlayerServiceModule module;

  private final Provider<CodaReadWriteDatabase> codaDatabaseProvider;

  public PlayerServiceModule_ProvideOnDemandItemsUpdaterFactory(PlayerServiceModule module,
      Provider<CodaReadWriteDatabase> codaDatabaseProvider) {
    this.module = module;
    this.codaDatabaseProvider = codaDatabaseProvider;
  }

  @Override
  public OnDemandItemUpdater get() {
    // The database provider is asked on every call, so a provider that hands out new objects gives
    // each updater its own database object.
    return provideOnDemandItemsUpdater(module, codaDatabaseProvider.get());
  }

  public static PlayerServiceModule_ProvideOnDemandItemsUpdaterFactory create(
      PlayerServiceModule module, Provider<CodaReadWriteDatabase> codaDatabaseProvider) {
    return new PlayerServiceModule_ProvideOnDemandItemsUpdaterFactory(module, codaDatabaseProvider);
  }

  public static OnDemandItemUpdater provideOnDemandItemsUpdater(PlayerServiceModule instance,
      CodaReadWriteDatabase codaDatabase) {
    // A null from the module throws here rather than reaching the object being built.
    return Preconditions.checkNotNullFromProvides(instance.provideOnDemandItemsUpdater(codaDatabase));
  }
}
