/*
 * Obtains a MediaControllerCompat for a MediaSessionCompat through Dagger. get() reads the session
 * from its provider and gives it, with the held PlayerServiceModule, to the static
 * provideMediaController, which calls the module and throws if it returns null. The session must
 * be resolvable before a controller can be made.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerServiceModule_ProvideMediaControllerFactory implements Factory<MediaControllerCompat> {
  private final PlayerServiceModule module;

  private final Provider<MediaSessionCompat> mediaSessionProvider;

  public PlayerServiceModule_ProvideMediaControllerFactory(PlayerServiceModule module,
      Provider<MediaSessionCompat> mediaSessionProvider) {
    this.module = module;
    this.mediaSessionProvider = mediaSessionProvider;
  }

  @Override
  public MediaControllerCompat get() {
    // Each get() looks up the session again and calls the module again.
    return provideMediaController(module, mediaSessionProvider.get());
  }

  public static PlayerServiceModule_ProvideMediaControllerFactory create(PlayerServiceModule module,
      Provider<MediaSessionCompat> mediaSessionProvider) {
    return new PlayerServiceModule_ProvideMediaControllerFactory(module, mediaSessionProvider);
  }

  public static MediaControllerCompat provideMediaController(PlayerServiceModule instance,
      MediaSessionCompat mediaSession) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaController(mediaSession));
  }
}
