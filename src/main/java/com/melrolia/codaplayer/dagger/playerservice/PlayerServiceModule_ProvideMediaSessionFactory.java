/*
 * Supplies a MediaSessionCompat by taking one PendingIntent from each of two providers and handing
 * both to PlayerServiceModule.provideMediaSession. The constructor only stores the module and the
 * providers. get() fetches the intents and calls the static provideMediaSession, which create()
 * callers can also call directly with values they already hold. Both paths end in
 * Preconditions.checkNotNullFromProvides, so a null session from the module throws at lookup and
 * is never handed to a consumer.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import android.app.PendingIntent;
import android.support.v4.media.session.MediaSessionCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerServiceModule_ProvideMediaSessionFactory implements Factory<MediaSessionCompat> {
  private final PlayerServiceModule module;

  private final Provider<PendingIntent> sessionPendingIntentProvider;

  private final Provider<PendingIntent> mbrPendingIntentProvider;

  public PlayerServiceModule_ProvideMediaSessionFactory(PlayerServiceModule module,
      Provider<PendingIntent> sessionPendingIntentProvider,
      Provider<PendingIntent> mbrPendingIntentProvider) {
    this.module = module;
    this.sessionPendingIntentProvider = sessionPendingIntentProvider;
    this.mbrPendingIntentProvider = mbrPendingIntentProvider;
  }

  @Override
  public MediaSessionCompat get() {
    // The providers are queried on every call, the session intent before the other because Java
    // evaluates arguments left to right; nothing here keeps the result, so each get() asks the
    // module for another session.
    return provideMediaSession(module, sessionPendingIntentProvider.get(), mbrPendingIntentProvider.get());
  }

  public static PlayerServiceModule_ProvideMediaSessionFactory create(PlayerServiceModule module,
      Provider<PendingIntent> sessionPendingIntentProvider,
      Provider<PendingIntent> mbrPendingIntentProvider) {
    return new PlayerServiceModule_ProvideMediaSessionFactory(module, sessionPendingIntentProvider, mbrPendingIntentProvider);
  }

  public static MediaSessionCompat provideMediaSession(PlayerServiceModule instance,
      PendingIntent sessionPendingIntent, PendingIntent mbrPendingIntent) {
    // The module's first parameter receives the session intent and the second the other one;
    // swapping the providers passed to create() would silently swap their roles.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaSession(sessionPendingIntent, mbrPendingIntent));
  }
}
