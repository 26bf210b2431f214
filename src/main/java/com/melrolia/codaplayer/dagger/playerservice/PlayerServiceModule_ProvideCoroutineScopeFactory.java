/*
 * Supplies a CoroutineScope for the player service scope by fetching a Job from its provider and
 * passing it to PlayerServiceModule.provideCoroutineScope. The Job type matches what
 * PlayerServiceModule_ProvideJobFactory produces. CoroutineScope is an input type of the queue,
 * notification manager and audio player factories. Nothing is cached here, so each get() asks for
 * a Job and calls the module again.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlayerServiceModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final PlayerServiceModule module;

  private final Provider<Job> jobProvider;

  public PlayerServiceModule_ProvideCoroutineScopeFactory(PlayerServiceModule module,
      Provider<Job> jobProvider) {
    this.module = module;
    this.jobProvider = jobProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(module, jobProvider.get());
  }

  public static PlayerServiceModule_ProvideCoroutineScopeFactory create(PlayerServiceModule module,
      Provider<Job> jobProvider) {
    return new PlayerServiceModule_ProvideCoroutineScopeFactory(module, jobProvider);
  }

  public static CoroutineScope provideCoroutineScope(PlayerServiceModule instance, Job job) {
    // A null scope from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope(job));
  }
}
