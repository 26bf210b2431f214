/*
 * Supplies the CodaPlayerService for the player service scope by calling
 * PlayerServiceModule.provideCodaPlayerService, which takes no dependencies. Every get() calls the
 * module again and keeps no instance of its own. The empty QualifierMetadata shows that no
 * qualifier is involved in this binding.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.service.CodaPlayerService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata
@DaggerGenerated
public final class PlayerServiceModule_ProvideCodaPlayerServiceFactory implements Factory<CodaPlayerService> {
  private final PlayerServiceModule module;

  public PlayerServiceModule_ProvideCodaPlayerServiceFactory(PlayerServiceModule module) {
    this.module = module;
  }

  @Override
  public CodaPlayerService get() {
    return provideCodaPlayerService(module);
  }

  public static PlayerServiceModule_ProvideCodaPlayerServiceFactory create(
      PlayerServiceModule module) {
    return new PlayerServiceModule_ProvideCodaPlayerServiceFactory(module);
  }

  public static CodaPlayerService provideCodaPlayerService(PlayerServiceModule instance) {
    // A null return from the module becomes a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCodaPlayerService());
  }
}
