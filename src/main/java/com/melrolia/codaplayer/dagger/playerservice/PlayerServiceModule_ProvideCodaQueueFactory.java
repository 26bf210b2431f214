/*
 * Supplies the CodaQueue for the player service scope by calling
 * PlayerServiceModule.provideCodaQueue. It first resolves a CodaReadWriteDatabase, a coroutine
 * scope and a MutableLiveData<Boolean> that is passed as queueSynced. On each get() the three
 * providers are queried in that order, and this class caches nothing. The module's result passes
 * through a null check before it is returned.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import androidx.lifecycle.MutableLiveData;

import com.melrolia.codaplayer.CodaQueue;
import com.melrolia.codaplayer.model.CodaReadWriteDatabase;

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
public final class PlayerServiceModule_ProvideCodaQueueFactory implements Factory<CodaQueue> {
  private final PlayerServiceModule module;

  /**
   * Unlike the audio player factory, which takes CodaReadOnlyDatabase, this binding asks for the
   * read-write database type.
   */
  private final Provider<CodaReadWriteDatabase> codaDatabaseProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * The full generic type MutableLiveData<Boolean> is part of what this provider must supply. A
   * MutableLiveData of a different element type does not fit here.
   */
  private final Provider<MutableLiveData<Boolean>> queueSyncedProvider;

  public PlayerServiceModule_ProvideCodaQueueFactory(PlayerServiceModule module,
      Provider<CodaReadWriteDatabase> codaDatabaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<MutableLiveData<Boolean>> queueSyncedProvider) {
    this.module = module;
    this.codaDatabaseProvider = codaDatabaseProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.queueSyncedProvider = queueSyncedProvider;
  }

  @Override
  public CodaQueue get() {
    return provideCodaQueue(module, codaDatabaseProvider.get(), coroutineScopeProvider.get(), queueSyncedProvider.get());
  }

  public static PlayerServiceModule_ProvideCodaQueueFactory create(PlayerServiceModule module,
      Provider<CodaReadWriteDatabase> codaDatabaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<MutableLiveData<Boolean>> queueSyncedProvider) {
    return new PlayerServiceModule_ProvideCodaQueueFactory(module, codaDatabaseProvider, coroutineScopeProvider, queueSyncedProvider);
  }

  public static CodaQueue provideCodaQueue(PlayerServiceModule instance,
      CodaReadWriteDatabase codaDatabase, CoroutineScope coroutineScope,
      MutableLiveData<Boolean> queueSynced) {
    // Throws NullPointerException if provideCodaQueue returns null, so callers never receive a
    // null queue.
    return Preconditions.checkNotNullFromProvides(instance.provideCodaQueue(codaDatabase, coroutineScope, queueSynced));
  }
}
