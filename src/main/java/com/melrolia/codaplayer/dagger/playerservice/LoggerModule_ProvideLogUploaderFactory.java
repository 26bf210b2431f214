/*
 * Builds a LogUploader through LoggerModule from Moshi, an OkHttp client and an endpoint String.
 * get() resolves the three Providers in that order and passes the values to the static
 * provideLogUploader. That method calls the module and throws NullPointerException if it returns
 * null. No result is kept, so each get() asks the module again.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.logging.LogUploader;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class LoggerModule_ProvideLogUploaderFactory implements Factory<LogUploader> {
  private final LoggerModule module;

  private final Provider<Moshi> moshiProvider;

  /**
   * OkHttpClient holds connection pools and threads, so OkHttp practice is to share one client;
   * this factory passes along whatever its Provider returns.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * The endpoint is a plain String resolved on each get(), so a changed binding takes effect for
   * the next uploader built.
   */
  private final Provider<String> endpointProvider;

  public LoggerModule_ProvideLogUploaderFactory(LoggerModule module,
      Provider<Moshi> moshiProvider, Provider<OkHttpClient> clientProvider,
      Provider<String> endpointProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.clientProvider = clientProvider;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public LogUploader get() {
    return provideLogUploader(module, moshiProvider.get(), clientProvider.get(), endpointProvider.get());
  }

  public static LoggerModule_ProvideLogUploaderFactory create(LoggerModule module,
      Provider<Moshi> moshiProvider, Provider<OkHttpClient> clientProvider,
      Provider<String> endpointProvider) {
    return new LoggerModule_ProvideLogUploaderFactory(module, moshiProvider, clientProvider, endpointProvider);
  }

  public static LogUploader provideLogUploader(LoggerModule instance, Moshi moshi,
      OkHttpClient client, String endpoint) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogUploader(moshi, client, endpoint));
  }
}
