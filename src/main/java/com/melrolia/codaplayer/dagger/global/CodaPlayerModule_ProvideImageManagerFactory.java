/*
 * Builds an ImageManager from an HTTP client, a thumbnailer URL string, an images directory and a
 * coroutine scope, using CodaPlayerModule.provideImageManager. The four Providers are held for the
 * factory's life. Each get() resolves all four again and delegates to the static helper, which
 * null-checks the module's result.
 */
package com.melrolia.codaplayer.dagger.global;

import com.melrolia.codaplayer.images.ImageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CodaPlayerModule_ProvideImageManagerFactory implements Factory<ImageManager> {
  private final CodaPlayerModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  /**
   * A plain String dependency. Which string arrives is decided by the binding this Provider points
   * at, not by this class.
   */
  private final Provider<String> thumbnailerUrlProvider;

  private final Provider<File> imagesDirectoryProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CodaPlayerModule_ProvideImageManagerFactory(CodaPlayerModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<String> thumbnailerUrlProvider,
      Provider<File> imagesDirectoryProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.thumbnailerUrlProvider = thumbnailerUrlProvider;
    this.imagesDirectoryProvider = imagesDirectoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ImageManager get() {
    // Arguments are resolved left to right: client, URL, directory, then coroutine scope. A
    // failure in an earlier Provider stops the later ones from being resolved.
    return provideImageManager(module, httpClientProvider.get(), thumbnailerUrlProvider.get(), imagesDirectoryProvider.get(), coroutineScopeProvider.get());
  }

  public static CodaPlayerModule_ProvideImageManagerFactory create(CodaPlayerModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<String> thumbnailerUrlProvider,
      Provider<File> imagesDirectoryProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new CodaPlayerModule_ProvideImageManagerFactory(module, httpClientProvider, thumbnailerUrlProvider, imagesDirectoryProvider, coroutineScopeProvider);
  }

  /**
   * Static form of get() for callers that already hold the values. It throws a
   * NullPointerException when the module returns null.
   */
  public static ImageManager provideImageManager(CodaPlayerModule instance, OkHttpClient httpClient,
      String thumbnailerUrl, File imagesDirectory, CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageManager(httpClient, thumbnailerUrl, imagesDirectory, coroutineScope));
  }
}
