/*
 * Supplies the MutableLiveData<Boolean> used for queue sync, under a Named qualifier and the
 * player-service scope. get() routes through the static helper, which calls the module and throws
 * NullPointerException if it returns null.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlayerServiceModule_ProvideQueueSyncLiveDataFactory implements Factory<MutableLiveData<Boolean>> {
  private final PlayerServiceModule module;

  public PlayerServiceModule_ProvideQueueSyncLiveDataFactory(PlayerServiceModule module) {
    this.module = module;
  }

  @Override
  public MutableLiveData<Boolean> get() {
    return provideQueueSyncLiveData(module);
  }

  public static PlayerServiceModule_ProvideQueueSyncLiveDataFactory create(
      PlayerServiceModule module) {
    return new PlayerServiceModule_ProvideQueueSyncLiveDataFactory(module);
  }

  /**
   * No caching happens at this level: every call invokes the module method, so sharing one
   * LiveData per scope depends on the component applying the scope.
   */
  public static MutableLiveData<Boolean> provideQueueSyncLiveData(PlayerServiceModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideQueueSyncLiveData());
  }
}
