/*
 * Builds a BitmapFetcher from ApplicationModule.bitmapFetcher, passing it an OkHttpClient and an
 * Executor taken from their own providers. Nothing is cached here. Each get() fetches both inputs
 * again and asks the module for a result, so whether instances are shared depends on how the
 * supplied providers behave.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.util.Executor;
import com.melrolia.player.image.BitmapFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_BitmapFetcherFactory implements Factory<BitmapFetcher> {
  private final ApplicationModule module;
  /**
   * Providers are kept instead of instances, so both inputs are resolved only when get() runs, not
   * when the factory is built.
   */
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Executor> executorProvider;

  public ApplicationModule_BitmapFetcherFactory(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Executor> executorProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public BitmapFetcher get() {
    return bitmapFetcher(module, httpClientProvider.get(), executorProvider.get());
  }

  public static ApplicationModule_BitmapFetcherFactory create(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Executor> executorProvider) {
    return new ApplicationModule_BitmapFetcherFactory(module, httpClientProvider, executorProvider);
  }

  public static BitmapFetcher bitmapFetcher(ApplicationModule instance, OkHttpClient httpClient,
      Executor executor) {
    // A null BitmapFetcher from the module throws a NullPointerException here, not later at its
    // first use.
    return Preconditions.checkNotNull(instance.bitmapFetcher(httpClient, executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
