/*
 * Supplies the media-button receiver PendingIntent to Dagger under a Named qualifier and the
 * player-service scope. get() hands the held module to a static helper, which calls the module's
 * provider method and rejects a null result. Nothing is cached here, so each get() asks the module
 * again.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import android.app.PendingIntent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlayerServiceModule_ProvideMediaButtonReceiverPendingIntentFactory implements Factory<PendingIntent> {
  private final PlayerServiceModule module;

  public PlayerServiceModule_ProvideMediaButtonReceiverPendingIntentFactory(
      PlayerServiceModule module) {
    this.module = module;
  }

  @Override
  public PendingIntent get() {
    return provideMediaButtonReceiverPendingIntent(module);
  }

  public static PlayerServiceModule_ProvideMediaButtonReceiverPendingIntentFactory create(
      PlayerServiceModule module) {
    return new PlayerServiceModule_ProvideMediaButtonReceiverPendingIntentFactory(module);
  }

  /**
   * Callable without a factory instance; a null from the module raises NullPointerException rather
   * than being returned.
   */
  public static PendingIntent provideMediaButtonReceiverPendingIntent(PlayerServiceModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMediaButtonReceiverPendingIntent());
  }
}
