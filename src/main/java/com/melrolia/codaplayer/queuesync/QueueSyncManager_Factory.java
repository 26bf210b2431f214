/*
 * Builds QueueSyncManager objects by calling its constructor with a QueueRetriever, a CodaQueue
 * and a SimpleDateFormat. get() pulls the three values from their providers in that order and
 * passes them to the static newInstance, which callers holding the values can use directly. Unlike
 * the module-backed factories, no null check wraps the result or the inputs, so a null from any
 * provider reaches the constructor unchanged.
 */
package com.melrolia.codaplayer.queuesync;

import com.melrolia.codaplayer.CodaQueue;

import dagger.internal.Factory;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QueueSyncManager_Factory implements Factory<QueueSyncManager> {
  private final Provider<QueueRetriever> serverQueueRetrieverProvider;

  private final Provider<CodaQueue> codaQueueProvider;

  private final Provider<SimpleDateFormat> dateFormatterProvider;

  public QueueSyncManager_Factory(Provider<QueueRetriever> serverQueueRetrieverProvider,
      Provider<CodaQueue> codaQueueProvider, Provider<SimpleDateFormat> dateFormatterProvider) {
    this.serverQueueRetrieverProvider = serverQueueRetrieverProvider;
    this.codaQueueProvider = codaQueueProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public QueueSyncManager get() {
    // Each call builds a new manager; the three providers are queried fresh in left-to-right
    // argument order.
    return newInstance(serverQueueRetrieverProvider.get(), codaQueueProvider.get(), dateFormatterProvider.get());
  }

  public static QueueSyncManager_Factory create(
      Provider<QueueRetriever> serverQueueRetrieverProvider, Provider<CodaQueue> codaQueueProvider,
      Provider<SimpleDateFormat> dateFormatterProvider) {
    return new QueueSyncManager_Factory(serverQueueRetrieverProvider, codaQueueProvider, dateFormatterProvider);
  }

  public static QueueSyncManager newInstance(QueueRetriever serverQueueRetriever,
      CodaQueue codaQueue, SimpleDateFormat dateFormatter) {
    // The argument order must match the QueueSyncManager constructor: retriever, queue, then date
    // format.
    return new QueueSyncManager(serverQueueRetriever, codaQueue, dateFormatter);
  }
}
