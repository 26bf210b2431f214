/*
 * Supplies GraphQLCloudcastLookup objects. Each get call pulls an ApolloClient from the stored
 * provider and builds a new lookup with it, so nothing is cached here. newInstance builds one from
 * a client directly.
 */
package com.melrolia.codaplayer.downloads;

import com.apollographql.apollo3.ApolloClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GraphQLCloudcastLookup_Factory implements Factory<GraphQLCloudcastLookup> {
  private final Provider<ApolloClient> apolloClientProvider;

  public GraphQLCloudcastLookup_Factory(Provider<ApolloClient> apolloClientProvider) {
    this.apolloClientProvider = apolloClientProvider;
  }

  @Override
  public GraphQLCloudcastLookup get() {
    return newInstance(apolloClientProvider.get());
  }

  public static GraphQLCloudcastLookup_Factory create(
      Provider<ApolloClient> apolloClientProvider) {
    return new GraphQLCloudcastLookup_Factory(apolloClientProvider);
  }

  /**
   * Skips the provider entirely, for callers that already hold an ApolloClient; each call returns
   * a separate lookup.
   */
  public static GraphQLCloudcastLookup newInstance(ApolloClient apolloClient) {
    return new GraphQLCloudcastLookup(apolloClient);
  }
}
