/*
 * Supplies an OkHttpClient through Dagger. get() takes one Interceptor from its provider and hands
 * it, with the stored NetworkModule, to the static provideOkHttpClient, which calls the module and
 * refuses a null result.
 */
package com.melrolia.codaplayer.dagger.global;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Interceptor> okHttpInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<Interceptor> okHttpInterceptorProvider) {
    this.module = module;
    this.okHttpInterceptorProvider = okHttpInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched from its provider on every get(), so the module receives whatever
    // that provider returns at that moment.
    return provideOkHttpClient(module, okHttpInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<Interceptor> okHttpInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, okHttpInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, Interceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(interceptor));
  }
}
