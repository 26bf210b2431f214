/*
 * Supplies a MediaSessionCompat.Token by getting a session from its provider and passing it to
 * PlayerServiceModule.provideSessionToken. The token is derived from the session, so a token from
 * this factory belongs to whichever session the provider returns at that moment. Both get() and
 * the static method reject a null token.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCompat.Token;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerServiceModule_ProvideSessionTokenFactory implements Factory<Token> {
  private final PlayerServiceModule module;

  private final Provider<MediaSessionCompat> mediaSessionProvider;

  public PlayerServiceModule_ProvideSessionTokenFactory(PlayerServiceModule module,
      Provider<MediaSessionCompat> mediaSessionProvider) {
    this.module = module;
    this.mediaSessionProvider = mediaSessionProvider;
  }

  @Override
  public Token get() {
    // Because the session is fetched on each call, a provider that builds a new session every time
    // yields a token for a different session each time.
    return provideSessionToken(module, mediaSessionProvider.get());
  }

  public static PlayerServiceModule_ProvideSessionTokenFactory create(PlayerServiceModule module,
      Provider<MediaSessionCompat> mediaSessionProvider) {
    return new PlayerServiceModule_ProvideSessionTokenFactory(module, mediaSessionProvider);
  }

  public static Token provideSessionToken(PlayerServiceModule instance,
      MediaSessionCompat mediaSession) {
    // A null token from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionToken(mediaSession));
  }
}
