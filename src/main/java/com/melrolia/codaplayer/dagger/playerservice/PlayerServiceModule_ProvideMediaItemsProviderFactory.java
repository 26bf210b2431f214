/*
 * Supplies a MediaItemsProvider through Dagger from a CodaReadOnlyDatabase and a thumbnail URL
 * String. get() reads both from their providers and passes them, with the held
 * PlayerServiceModule, to the static provideMediaItemsProvider, which calls the module and throws
 * if it returns null.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.mediabrowsermanager.MediaItemsProvider;
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerServiceModule_ProvideMediaItemsProviderFactory implements Factory<MediaItemsProvider> {
  private final PlayerServiceModule module;

  private final Provider<CodaReadOnlyDatabase> codaDatabaseProvider;

  /**
   * The value from this provider goes to the module as it is; this class neither checks nor
   * changes it.
   */
  private final Provider<String> thumbnailUrlProvider;

  public PlayerServiceModule_ProvideMediaItemsProviderFactory(PlayerServiceModule module,
      Provider<CodaReadOnlyDatabase> codaDatabaseProvider,
      Provider<String> thumbnailUrlProvider) {
    this.module = module;
    this.codaDatabaseProvider = codaDatabaseProvider;
    this.thumbnailUrlProvider = thumbnailUrlProvider;
  }

  @Override
  public MediaItemsProvider get() {
    return provideMediaItemsProvider(module, codaDatabaseProvider.get(), thumbnailUrlProvider.get());
  }

  public static PlayerServiceModule_ProvideMediaItemsProviderFactory create(
      PlayerServiceModule module, Provider<CodaReadOnlyDatabase> codaDatabaseProvider,
      Provider<String> thumbnailUrlProvider) {
    return new PlayerServiceModule_ProvideMediaItemsProviderFactory(module, codaDatabaseProvider, thumbnailUrlProvider);
  }

  public static MediaItemsProvider provideMediaItemsProvider(PlayerServiceModule instance,
      CodaReadOnlyDatabase codaDatabase, String thumbnailUrl) {
    // Only the returned provider is null-checked; the database and URL arguments are passed
    // through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaItemsProvider(codaDatabase, thumbnailUrl));
  }
}
