/*
 * Creates the PlayerQueueUploader that the CodaQueueUploader binding takes as input, built by
 * GraphQLModule from an Apollo GraphQL client. get() takes the client from its Provider and passes
 * it to the static providePlayerQueueUploader, which calls the module and throws
 * NullPointerException on a null result.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.apollographql.apollo3.ApolloClient;
import com.melrolia.codaplayer.queuesync.server.PlayerQueueUploader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata
@DaggerGenerated
public final class GraphQLModule_ProvidePlayerQueueUploaderFactory implements Factory<PlayerQueueUploader> {
  private final GraphQLModule module;

  /**
   * Resolved on every get(); whether all uploaders share one ApolloClient depends on how this
   * Provider is bound.
   */
  private final Provider<ApolloClient> apolloClientProvider;

  public GraphQLModule_ProvidePlayerQueueUploaderFactory(GraphQLModule module,
      Provider<ApolloClient> apolloClientProvider) {
    this.module = module;
    this.apolloClientProvider = apolloClientProvider;
  }

  @Override
  public PlayerQueueUploader get() {
    return providePlayerQueueUploader(module, apolloClientProvider.get());
  }

  public static GraphQLModule_ProvidePlayerQueueUploaderFactory create(GraphQLModule module,
      Provider<ApolloClient> apolloClientProvider) {
    return new GraphQLModule_ProvidePlayerQueueUploaderFactory(module, apolloClientProvider);
  }

  public static PlayerQueueUploader providePlayerQueueUploader(GraphQLModule instance,
      ApolloClient apolloClient) {
    return Preconditions.checkNotNullFromProvides(instance.providePlayerQueueUploader(apolloClient));
  }
}
