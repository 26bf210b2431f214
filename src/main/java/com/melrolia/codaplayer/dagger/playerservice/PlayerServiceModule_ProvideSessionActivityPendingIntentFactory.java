/*
 * Supplies the PendingIntent for the session activity, kept apart from the media-button
 * PendingIntent by its Named qualifier. get() delegates to the static helper, which calls the
 * module each time and raises NullPointerException on a null result.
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
public final class PlayerServiceModule_ProvideSessionActivityPendingIntentFactory implements Factory<PendingIntent> {
  private final PlayerServiceModule module;

  public PlayerServiceModule_ProvideSessionActivityPendingIntentFactory(
      PlayerServiceModule module) {
    this.module = module;
  }

  @Override
  public PendingIntent get() {
    return provideSessionActivityPendingIntent(module);
  }

  public static PlayerServiceModule_ProvideSessionActivityPendingIntentFactory create(
      PlayerServiceModule module) {
    return new PlayerServiceModule_ProvideSessionActivityPendingIntentFactory(module);
  }

  /**
   * Also callable directly with a module, for code that needs the intent without a factory.
   * Caching for the player-service scope is left to the component.
   */
  public static PendingIntent provideSessionActivityPendingIntent(PlayerServiceModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSessionActivityPendingIntent());
  }
}
