/*
 * Builds the QueueSyncManager for the player-service scope from three dependencies: a
 * QueueRetriever, the CodaQueue and a SimpleDateFormat. The constructor only stores the module and
 * providers. get() pulls one instance from each provider and passes them, with the module, to the
 * static helper. That helper calls the module and rejects a null result with NullPointerException.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.CodaQueue;
import com.melrolia.codaplayer.queuesync.QueueRetriever;
import com.melrolia.codaplayer.queuesync.QueueSyncManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata
@DaggerGenerated
public final class PlayerServiceModule_ProvideQueueSyncManagerFactory implements Factory<QueueSyncManager> {
  private final PlayerServiceModule module;

  /**
   * Providers are held instead of instances, so each dependency is resolved only when get() runs,
   * and the component decides whether it is shared or fresh.
   */
  private final Provider<QueueRetriever> serverQueueRetrieverProvider;

  private final Provider<CodaQueue> codaQueueProvider;

  private final Provider<SimpleDateFormat> dateFormatProvider;

  public PlayerServiceModule_ProvideQueueSyncManagerFactory(PlayerServiceModule module,
      Provider<QueueRetriever> serverQueueRetrieverProvider,
      Provider<CodaQueue> codaQueueProvider, Provider<SimpleDateFormat> dateFormatProvider) {
    this.module = module;
    this.serverQueueRetrieverProvider = serverQueueRetrieverProvider;
    this.codaQueueProvider = codaQueueProvider;
    this.dateFormatProvider = dateFormatProvider;
  }

  @Override
  public QueueSyncManager get() {
    // Providers are queried left to right on every call: retriever, then queue, then date format.
    // An exception from one stops the ones after it.
    return provideQueueSyncManager(module, serverQueueRetrieverProvider.get(), codaQueueProvider.get(), dateFormatProvider.get());
  }

  public static PlayerServiceModule_ProvideQueueSyncManagerFactory create(
      PlayerServiceModule module, Provider<QueueRetriever> serverQueueRetrieverProvider,
      Provider<CodaQueue> codaQueueProvider, Provider<SimpleDateFormat> dateFormatProvider) {
    return new PlayerServiceModule_ProvideQueueSyncManagerFactory(module, serverQueueRetrieverProvider, codaQueueProvider, dateFormatProvider);
  }

  public static QueueSyncManager provideQueueSyncManager(PlayerServiceModule module,
      QueueRetriever serverQueueRetriever, CodaQueue codaQueue, SimpleDateFormat dateFormat) {
    return Preconditions.checkNotNullFromProvides(module.provideQueueSyncManager(serverQueueRetriever, codaQueue, dateFormat));
  }
}
