/*
 * Wraps the static LoggedInActivityModule.provideBitmapFetcher as a Dagger Factory. Because the
 * provider method is static, the factory holds no module instance, only providers for the OkHttp
 * client and the activity executor.
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.util.Executor;
import com.melrolia.player.image.BitmapFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LoggedInActivityModule_ProvideBitmapFetcherFactory implements Factory<BitmapFetcher> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Executor> activityExecutorProvider;

  public LoggedInActivityModule_ProvideBitmapFetcherFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<Executor> activityExecutorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.activityExecutorProvider = activityExecutorProvider;
  }

  @Override
  public BitmapFetcher get() {
    // Both dependencies are pulled from their providers on every get(), and each call builds a new
    // BitmapFetcher. A null return becomes a NullPointerException carrying this message rather
    // than being injected.
    return Preconditions.checkNotNull(
        LoggedInActivityModule.provideBitmapFetcher(okHttpClientProvider.get(), activityExecutorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the providers. Nothing is resolved until get() is first called.
   */
  public static LoggedInActivityModule_ProvideBitmapFetcherFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<Executor> activityExecutorProvider) {
    return new LoggedInActivityModule_ProvideBitmapFetcherFactory(okHttpClientProvider, activityExecutorProvider);
  }

  /** Proxies {@link LoggedInActivityModule#provideBitmapFetcher(OkHttpClient, Executor)}. */
  public static BitmapFetcher provideBitmapFetcher(OkHttpClient okHttpClient, Executor activityExecutor) {
    // Same null check as get(), applied to arguments the caller already holds.
    return Preconditions.checkNotNull(
        LoggedInActivityModule.provideBitmapFetcher(okHttpClient, activityExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
