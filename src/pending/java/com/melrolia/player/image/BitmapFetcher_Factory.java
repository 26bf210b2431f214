/*
 * Creates BitmapFetcher instances for dependency injection. Providers for the HTTP client and
 * executor are stored when the factory is built. They are queried again on each get, so every call
 * constructs a new fetcher.
 */
package com.melrolia.player.image;

import com.melrolia.common.util.Executor;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BitmapFetcher_Factory implements Factory<BitmapFetcher> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Executor> executorProvider;

  public BitmapFetcher_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Executor> executorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public BitmapFetcher get() {
    // Each call asks both providers afresh, so whether the client and executor are shared is
    // decided by those providers, not here.
    return newInstance(okHttpClientProvider.get(), executorProvider.get());
  }

  public static BitmapFetcher_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Executor> executorProvider) {
    return new BitmapFetcher_Factory(okHttpClientProvider, executorProvider);
  }

  /**
   * Constructs a fetcher directly from dependencies the caller already holds, bypassing the
   * providers.
   */
  public static BitmapFetcher newInstance(OkHttpClient okHttpClient, Executor executor) {
    return new BitmapFetcher(okHttpClient, executor);
  }
}
