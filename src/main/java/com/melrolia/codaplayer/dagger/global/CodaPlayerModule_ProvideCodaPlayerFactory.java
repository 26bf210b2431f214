/*
 * Assembles the CodaPlayer from the player and download service connections, the read-only
 * database, the ImageManager and the player listeners, passing them to
 * CodaPlayerModule.provideCodaPlayer. The component builds the factory through create with one
 * provider per dependency. get then resolves all five and hands them to the static
 * provideCodaPlayer, which throws if the module returns null. The empty qualifier metadata means
 * this binding is keyed by the CodaPlayer type alone.
 */
package com.melrolia.codaplayer.dagger.global;

import com.melrolia.codaplayer.CodaPlayer;
import com.melrolia.codaplayer.CodaPlayerListeners;
import com.melrolia.codaplayer.downloads.CodaDownloadServiceConnection;
import com.melrolia.codaplayer.images.ImageManager;
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;
import com.melrolia.codaplayer.service.CodaPlayerServiceConnection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CodaPlayerModule_ProvideCodaPlayerFactory implements Factory<CodaPlayer> {
  private final CodaPlayerModule module;

  private final Provider<CodaPlayerServiceConnection> playerServiceConnectionProvider;

  private final Provider<CodaDownloadServiceConnection> downloadServiceConnectionProvider;

  // The field name codaDatabaseProvider and the parameter name codaReadOnlyDatabase in
  // provideCodaPlayer refer to the same value; the player only ever receives the read-only
  // database type.
  private final Provider<CodaReadOnlyDatabase> codaDatabaseProvider;

  private final Provider<ImageManager> imageManagerProvider;

  private final Provider<CodaPlayerListeners> codaPlayerListenersProvider;

  public CodaPlayerModule_ProvideCodaPlayerFactory(CodaPlayerModule module,
      Provider<CodaPlayerServiceConnection> playerServiceConnectionProvider,
      Provider<CodaDownloadServiceConnection> downloadServiceConnectionProvider,
      Provider<CodaReadOnlyDatabase> codaDatabaseProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<CodaPlayerListeners> codaPlayerListenersProvider) {
    this.module = module;
    this.playerServiceConnectionProvider = playerServiceConnectionProvider;
    this.downloadServiceConnectionProvider = downloadServiceConnectionProvider;
    this.codaDatabaseProvider = codaDatabaseProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.codaPlayerListenersProvider = codaPlayerListenersProvider;
  }

  @Override
  public CodaPlayer get() {
    // All five providers are resolved before the module is called, in argument order: the two
    // service connections, then the database, image manager and listeners. An exception from any
    // of them aborts the call, and no player is built.
    return provideCodaPlayer(module, playerServiceConnectionProvider.get(), downloadServiceConnectionProvider.get(), codaDatabaseProvider.get(), imageManagerProvider.get(), codaPlayerListenersProvider.get());
  }

  // create and the constructor take the same arguments and are interchangeable.
  public static CodaPlayerModule_ProvideCodaPlayerFactory create(CodaPlayerModule module,
      Provider<CodaPlayerServiceConnection> playerServiceConnectionProvider,
      Provider<CodaDownloadServiceConnection> downloadServiceConnectionProvider,
      Provider<CodaReadOnlyDatabase> codaDatabaseProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<CodaPlayerListeners> codaPlayerListenersProvider) {
    return new CodaPlayerModule_ProvideCodaPlayerFactory(module, playerServiceConnectionProvider, downloadServiceConnectionProvider, codaDatabaseProvider, imageManagerProvider, codaPlayerListenersProvider);
  }

  public static CodaPlayer provideCodaPlayer(CodaPlayerModule instance,
      CodaPlayerServiceConnection playerServiceConnection,
      CodaDownloadServiceConnection downloadServiceConnection, CodaReadOnlyDatabase codaReadOnlyDatabase,
      ImageManager imageManager, CodaPlayerListeners codaPlayerListeners) {
    // Because checkNotNullFromProvides fails fast on null, callers of get or of this method can
    // rely on a non-null CodaPlayer.
    return Preconditions.checkNotNullFromProvides(instance.provideCodaPlayer(playerServiceConnection, downloadServiceConnection, codaReadOnlyDatabase, imageManager, codaPlayerListeners));
  }
}
