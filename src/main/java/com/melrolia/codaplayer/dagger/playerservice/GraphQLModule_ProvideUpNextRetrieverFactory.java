/*
 * Supplies an UpNextRetriever through Dagger, built from an ApolloClient. get() reads the client
 * from its provider and passes it, with the held GraphQLModule, to the static
 * provideUpNextRetriever, which calls the module and throws if it returns null.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.apollographql.apollo3.ApolloClient;
import com.melrolia.codaplayer.upnext.UpNextRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GraphQLModule_ProvideUpNextRetrieverFactory implements Factory<UpNextRetriever> {
  private final GraphQLModule module;

  private final Provider<ApolloClient> apolloClientProvider;

  public GraphQLModule_ProvideUpNextRetrieverFactory(GraphQLModule module,
      Provider<ApolloClient> apolloClientProvider) {
    this.module = module;
    this.apolloClientProvider = apolloClientProvider;
  }

  @Override
  public UpNextRetriever get() {
    return provideUpNextRetriever(module, apolloClientProvider.get());
  }

  public static GraphQLModule_ProvideUpNextRetrieverFactory create(GraphQLModule module,
      Provider<ApolloClient> apolloClientProvider) {
    return new GraphQLModule_ProvideUpNextRetrieverFactory(module, apolloClientProvider);
  }

  /**
   * Because this method is static, code that already holds a module and a client can get the
   * retriever directly, without constructing this factory.
   */
  public static UpNextRetriever provideUpNextRetriever(GraphQLModule instance,
      ApolloClient apolloClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpNextRetriever(apolloClient));
  }
}
