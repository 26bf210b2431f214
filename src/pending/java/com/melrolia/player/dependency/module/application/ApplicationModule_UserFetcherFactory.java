/*
 * Builds a UserFetcher from ApplicationModule.userFetcher, given a RestClient and a Gson
 * JsonParser from their providers. These are the same types that the RestClient and JsonParser
 * factories in this package produce. Whichever providers are wired in therefore decide whether
 * those objects are shared or rebuilt on each get().
 */
package com.melrolia.player.dependency.module.application;

import com.google.gson.JsonParser;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.UserFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UserFetcherFactory implements Factory<UserFetcher> {
  private final ApplicationModule module;
  /**
   * Kept as a Provider, so the RestClient and its own dependencies are resolved only when get()
   * runs.
   */
  private final Provider<RestClient> restClientProvider;
  private final Provider<JsonParser> jsonParserProvider;

  public ApplicationModule_UserFetcherFactory(ApplicationModule module,
      Provider<RestClient> restClientProvider, Provider<JsonParser> jsonParserProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public UserFetcher get() {
    return userFetcher(module, restClientProvider.get(), jsonParserProvider.get());
  }

  public static ApplicationModule_UserFetcherFactory create(ApplicationModule module,
      Provider<RestClient> restClientProvider, Provider<JsonParser> jsonParserProvider) {
    return new ApplicationModule_UserFetcherFactory(module, restClientProvider, jsonParserProvider);
  }

  public static UserFetcher userFetcher(ApplicationModule instance, RestClient restClient,
      JsonParser jsonParser) {
    // A null UserFetcher from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.userFetcher(restClient, jsonParser), "Cannot return null from a non-@Nullable @Provides method");
  }
}
