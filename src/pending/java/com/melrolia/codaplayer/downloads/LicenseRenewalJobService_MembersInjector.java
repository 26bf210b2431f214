/*
 * Fills in the licenseDownloader field of an already created LicenseRenewalJobService instead of
 * constructing the service. injectMembers takes a LicenseDownloader from the provider and hands it
 * to the static injectLicenseDownloader, which assigns the field directly.
 */
package com.melrolia.codaplayer.downloads;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LicenseRenewalJobService_MembersInjector implements MembersInjector<LicenseRenewalJobService> {
  private final Provider<LicenseDownloader> licenseDownloaderProvider;

  public LicenseRenewalJobService_MembersInjector(
      Provider<LicenseDownloader> licenseDownloaderProvider) {
    this.licenseDownloaderProvider = licenseDownloaderProvider;
  }

  public static MembersInjector<LicenseRenewalJobService> create(
      Provider<LicenseDownloader> licenseDownloaderProvider) {
    return new LicenseRenewalJobService_MembersInjector(licenseDownloaderProvider);
  }

  @Override
  public void injectMembers(LicenseRenewalJobService instance) {
    // The provider is asked on each injection, so two services injected by this object may receive
    // different downloaders.
    injectLicenseDownloader(instance, licenseDownloaderProvider.get());
  }

  public static void injectLicenseDownloader(LicenseRenewalJobService instance,
      LicenseDownloader licenseDownloader) {
    // Plain field assignment: it overwrites any earlier value, performs no null check, and works
    // only because the field is visible from this package.
    instance.licenseDownloader = licenseDownloader;
  }
}
