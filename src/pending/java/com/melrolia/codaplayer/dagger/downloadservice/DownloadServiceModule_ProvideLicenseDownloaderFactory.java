/*
 * Builds a LicenseDownloader from a read-write database and a media3 OfflineLicenseHelper, each
 * obtained from a provider, by delegating to the module's provideLicenseDownloader. get() resolves
 * the database before the helper and passes both to the static method, which throws
 * NullPointerException if the module returns null. The constructor and create only keep the module
 * and providers, so nothing is resolved until get() is called, and every get() call resolves
 * again.
 */
package com.melrolia.codaplayer.dagger.downloadservice;

import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.melrolia.codaplayer.downloads.LicenseDownloader;
import com.melrolia.codaplayer.model.CodaReadWriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadServiceModule_ProvideLicenseDownloaderFactory implements Factory<LicenseDownloader> {
  private final DownloadServiceModule module;

  private final Provider<CodaReadWriteDatabase> readWriteDatabaseProvider;

  private final Provider<OfflineLicenseHelper> offlineLicenseHelperProvider;

  public DownloadServiceModule_ProvideLicenseDownloaderFactory(DownloadServiceModule module,
      Provider<CodaReadWriteDatabase> readWriteDatabaseProvider,
      Provider<OfflineLicenseHelper> offlineLicenseHelperProvider) {
    this.module = module;
    this.readWriteDatabaseProvider = readWriteDatabaseProvider;
    this.offlineLicenseHelperProvider = offlineLicenseHelperProvider;
  }

  @Override
  public LicenseDownloader get() {
    return provideLicenseDownloader(module, readWriteDatabaseProvider.get(), offlineLicenseHelperProvider.get());
  }

  public static DownloadServiceModule_ProvideLicenseDownloaderFactory create(DownloadServiceModule module,
      Provider<CodaReadWriteDatabase> readWriteDatabaseProvider,
      Provider<OfflineLicenseHelper> offlineLicenseHelperProvider) {
    return new DownloadServiceModule_ProvideLicenseDownloaderFactory(module, readWriteDatabaseProvider, offlineLicenseHelperProvider);
  }

  public static LicenseDownloader provideLicenseDownloader(DownloadServiceModule module,
      CodaReadWriteDatabase readWriteDatabase, OfflineLicenseHelper offlineLicenseHelper) {
    // Callers that already hold a database and a helper can call this method directly and skip the
    // providers.
    return Preconditions.checkNotNullFromProvides(module.provideLicenseDownloader(readWriteDatabase, offlineLicenseHelper));
  }
}
