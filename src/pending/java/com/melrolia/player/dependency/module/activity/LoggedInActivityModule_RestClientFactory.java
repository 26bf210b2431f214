/*
 * Wraps the static LoggedInActivityModule.restClient as a Dagger Factory that holds one provider
 * per argument: the OkHttp client, the executor and the default headers. get() resolves all three
 * and builds a LifecycleRestClient. The static restClient proxy does the same with values the
 * caller supplies.
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LoggedInActivityModule_RestClientFactory implements Factory<RestClient> {
  private final Provider<OkHttpClient> httpClientProvider;

  /**
   * The ACTIVITY_EXECUTOR qualifier from the module signature is not checked here. Whichever
   * Provider<Executor> is passed to the constructor or create is the one used.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<DefaultHeaders> defaultHeadersProvider;

  public LoggedInActivityModule_RestClientFactory(Provider<OkHttpClient> httpClientProvider, Provider<Executor> executorProvider, Provider<DefaultHeaders> defaultHeadersProvider) {
    this.httpClientProvider = httpClientProvider;
    this.executorProvider = executorProvider;
    this.defaultHeadersProvider = defaultHeadersProvider;
  }

  @Override
  public RestClient get() {
    // Providers are queried in argument order: client, executor, headers. Each call yields a new
    // LifecycleRestClient, and a null result is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        LoggedInActivityModule.restClient(httpClientProvider.get(), executorProvider.get(), defaultHeadersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the providers without calling them, so dependencies are resolved only when get() runs.
   */
  public static LoggedInActivityModule_RestClientFactory create(Provider<OkHttpClient> httpClientProvider, Provider<Executor> executorProvider, Provider<DefaultHeaders> defaultHeadersProvider) {
    return new LoggedInActivityModule_RestClientFactory(httpClientProvider, executorProvider, defaultHeadersProvider);
  }

  /** Proxies {@link LoggedInActivityModule#restClient(OkHttpClient, Executor, DefaultHeaders)}. */
  public static RestClient restClient(OkHttpClient httpClient, Executor executor, DefaultHeaders defaultHeaders) {
    return Preconditions.checkNotNull(
        LoggedInActivityModule.restClient(httpClient, executor, defaultHeaders), "Cannot return null from a non-@Nullable @Provides method");
  }
}
