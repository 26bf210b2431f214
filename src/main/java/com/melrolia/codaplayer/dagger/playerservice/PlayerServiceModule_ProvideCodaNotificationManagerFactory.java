/*
 * Supplies the CodaNotificationManager for the player service scope from a coroutine scope and a
 * MediaSessionCompat.Token, leaving construction to
 * PlayerServiceModule.provideCodaNotificationManager. Both inputs are resolved from their
 * providers on every get(), and nothing is cached here. The static helper wraps the module call in
 * a null check, so a null manager surfaces as a NullPointerException at injection time.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import android.support.v4.media.session.MediaSessionCompat;

import com.melrolia.codaplayer.service.CodaNotificationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlayerServiceModule_ProvideCodaNotificationManagerFactory implements Factory<CodaNotificationManager> {
  private final PlayerServiceModule module;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * The token is fetched through this provider on each get() call rather than captured at
   * construction. The factory can therefore be built before any session token exists.
   */
  private final Provider<MediaSessionCompat.Token> sessionTokenProvider;

  public PlayerServiceModule_ProvideCodaNotificationManagerFactory(PlayerServiceModule module,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<MediaSessionCompat.Token> sessionTokenProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.sessionTokenProvider = sessionTokenProvider;
  }

  @Override
  public CodaNotificationManager get() {
    // The coroutine scope is resolved before the token. If either provider throws, the module
    // method is never called.
    return provideCodaNotificationManager(module, coroutineScopeProvider.get(), sessionTokenProvider.get());
  }

  public static PlayerServiceModule_ProvideCodaNotificationManagerFactory create(
      PlayerServiceModule module, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<MediaSessionCompat.Token> sessionTokenProvider) {
    return new PlayerServiceModule_ProvideCodaNotificationManagerFactory(module, coroutineScopeProvider, sessionTokenProvider);
  }

  public static CodaNotificationManager provideCodaNotificationManager(PlayerServiceModule instance,
      CoroutineScope coroutineScope, MediaSessionCompat.Token sessionToken) {
    return Preconditions.checkNotNullFromProvides(instance.provideCodaNotificationManager(coroutineScope, sessionToken));
  }
}
