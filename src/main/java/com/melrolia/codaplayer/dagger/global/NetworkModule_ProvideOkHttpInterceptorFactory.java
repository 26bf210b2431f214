/*
 * Supplies the OkHttp Interceptor returned by the module's provideOkHttpInterceptor, which takes
 * no inputs. The scope metadata names CodaGlobalScope. However, this class itself keeps no
 * instance and calls the module again on every get().
 */
package com.melrolia.codaplayer.dagger.global;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.Interceptor;

@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideOkHttpInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideOkHttpInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideOkHttpInterceptor(module);
  }

  public static NetworkModule_ProvideOkHttpInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpInterceptorFactory(module);
  }

  public static Interceptor provideOkHttpInterceptor(NetworkModule instance) {
    // Throws NullPointerException if the module returns null, so callers receive either an
    // interceptor or an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpInterceptor());
  }
}
