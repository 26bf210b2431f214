/*
 * Builds GraphQLServerQueueRetriever objects from an ApolloClient and a SimpleDateFormat, each
 * taken from a provider on every get() call and passed to the constructor through the static
 * newInstance. No null check is applied, so a null value from either provider goes straight into
 * the constructor.
 */
package com.melrolia.codaplayer.queuesync.server;

import com.apollographql.apollo3.ApolloClient;

import dagger.internal.Factory;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GraphQLServerQueueRetriever_Factory implements Factory<GraphQLServerQueueRetriever> {
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<SimpleDateFormat> dateFormatterProvider;

  public GraphQLServerQueueRetriever_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<SimpleDateFormat> dateFormatterProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public GraphQLServerQueueRetriever get() {
    // The client is fetched before the formatter, and each call yields a new retriever.
    return newInstance(apolloClientProvider.get(), dateFormatterProvider.get());
  }

  public static GraphQLServerQueueRetriever_Factory create(
      Provider<ApolloClient> apolloClientProvider,
      Provider<SimpleDateFormat> dateFormatterProvider) {
    return new GraphQLServerQueueRetriever_Factory(apolloClientProvider, dateFormatterProvider);
  }

  public static GraphQLServerQueueRetriever newInstance(ApolloClient apolloClient,
      SimpleDateFormat dateFormatter) {
    // The argument order must match the constructor: client first, then the formatter.
    return new GraphQLServerQueueRetriever(apolloClient, dateFormatter);
  }
}
