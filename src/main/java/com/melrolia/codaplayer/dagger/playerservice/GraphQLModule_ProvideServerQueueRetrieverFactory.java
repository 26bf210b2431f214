/*
 * Creates a QueueRetriever through GraphQLModule.provideServerQueueRetriever from an Apollo client
 * and a SimpleDateFormat. Both inputs are resolved from Providers inside get(), the client first
 * and then the formatter. They are handed to the static method, which throws NullPointerException
 * if the module returns null.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.apollographql.apollo3.ApolloClient;
import com.melrolia.codaplayer.queuesync.QueueRetriever;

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
public final class GraphQLModule_ProvideServerQueueRetrieverFactory implements Factory<QueueRetriever> {
  private final GraphQLModule module;

  private final Provider<ApolloClient> apolloClientProvider;

  /**
   * SimpleDateFormat keeps mutable parse state and is not thread-safe. If this Provider returns a
   * shared instance, the retriever and any other holder must not use it from several threads at
   * once.
   */
  private final Provider<SimpleDateFormat> dateFormatterProvider;

  public GraphQLModule_ProvideServerQueueRetrieverFactory(GraphQLModule module,
      Provider<ApolloClient> apolloClientProvider,
      Provider<SimpleDateFormat> dateFormatterProvider) {
    this.module = module;
    this.apolloClientProvider = apolloClientProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public QueueRetriever get() {
    return provideServerQueueRetriever(module, apolloClientProvider.get(), dateFormatterProvider.get());
  }

  public static GraphQLModule_ProvideServerQueueRetrieverFactory create(GraphQLModule module,
      Provider<ApolloClient> apolloClientProvider,
      Provider<SimpleDateFormat> dateFormatterProvider) {
    return new GraphQLModule_ProvideServerQueueRetrieverFactory(module, apolloClientProvider, dateFormatterProvider);
  }

  public static QueueRetriever provideServerQueueRetriever(GraphQLModule instance,
      ApolloClient apolloClient, SimpleDateFormat dateFormatter) {
    return Preconditions.checkNotNullFromProvides(instance.provideServerQueueRetriever(apolloClient, dateFormatter));
  }
}
