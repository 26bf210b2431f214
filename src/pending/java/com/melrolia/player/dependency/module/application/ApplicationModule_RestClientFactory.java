/*
 * Creates a RestClient from ApplicationModule.restClient, combining an OkHttpClient, the common
 * Executor and DefaultHeaders, each taken from its own provider. On each get() the three providers
 * are queried and their results passed straight to the module. The static restClient helper wraps
 * the module call in a non-null check.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_RestClientFactory implements Factory<RestClient> {
  private final ApplicationModule module;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Executor> executorProvider;
  private final Provider<DefaultHeaders> defaultHeadersProvider;

  public ApplicationModule_RestClientFactory(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Executor> executorProvider,
      Provider<DefaultHeaders> defaultHeadersProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.executorProvider = executorProvider;
    this.defaultHeadersProvider = defaultHeadersProvider;
  }

  @Override
  public RestClient get() {
    // Java evaluates arguments left to right, so the OkHttpClient provider runs before the
    // Executor provider, and that one before the DefaultHeaders provider.
    return restClient(module, httpClientProvider.get(), executorProvider.get(), defaultHeadersProvider.get());
  }

  public static ApplicationModule_RestClientFactory create(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Executor> executorProvider,
      Provider<DefaultHeaders> defaultHeadersProvider) {
    return new ApplicationModule_RestClientFactory(module, httpClientProvider, executorProvider, defaultHeadersProvider);
  }

  public static RestClient restClient(ApplicationModule instance, OkHttpClient httpClient,
      Executor executor, DefaultHeaders defaultHeaders) {
    // A null RestClient from the module throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.restClient(httpClient, executor, defaultHeaders), "Cannot return null from a non-@Nullable @Provides method");
  }
}
