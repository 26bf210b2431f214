/*
 * Supplies the kotlinx Job for the player service scope by calling PlayerServiceModule.provideJob
 * with no inputs. This factory keeps nothing, so each get() returns whatever a fresh module call
 * produces. Sharing one Job with the coroutine scope factory depends on whatever wraps this
 * factory.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.Job;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlayerServiceModule_ProvideJobFactory implements Factory<Job> {
  private final PlayerServiceModule module;

  public PlayerServiceModule_ProvideJobFactory(PlayerServiceModule module) {
    this.module = module;
  }

  @Override
  public Job get() {
    return provideJob(module);
  }

  public static PlayerServiceModule_ProvideJobFactory create(PlayerServiceModule module) {
    return new PlayerServiceModule_ProvideJobFactory(module);
  }

  public static Job provideJob(PlayerServiceModule instance) {
    // A null Job from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideJob());
  }
}
