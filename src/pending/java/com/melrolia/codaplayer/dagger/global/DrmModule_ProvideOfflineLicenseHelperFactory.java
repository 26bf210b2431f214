/*
 * Supplies a media3 OfflineLicenseHelper by resolving an upstream DataSource.Factory from its
 * provider and passing it to the module's provideOfflineLicenseHelper. get() does the lookup and
 * delegates to the static method, and the constructor and create only store the module and
 * provider.
 */
package com.melrolia.codaplayer.dagger.global;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrmModule_ProvideOfflineLicenseHelperFactory implements Factory<OfflineLicenseHelper> {
  private final DrmModule module;

  private final Provider<DataSource.Factory> upstreamFactoryProvider;

  public DrmModule_ProvideOfflineLicenseHelperFactory(DrmModule module,
      Provider<DataSource.Factory> upstreamFactoryProvider) {
    this.module = module;
    this.upstreamFactoryProvider = upstreamFactoryProvider;
  }

  @Override
  public OfflineLicenseHelper get() {
    return provideOfflineLicenseHelper(module, upstreamFactoryProvider.get());
  }

  public static DrmModule_ProvideOfflineLicenseHelperFactory create(DrmModule module,
      Provider<DataSource.Factory> upstreamFactoryProvider) {
    return new DrmModule_ProvideOfflineLicenseHelperFactory(module, upstreamFactoryProvider);
  }

  public static OfflineLicenseHelper provideOfflineLicenseHelper(DrmModule module,
      DataSource.Factory upstreamFactory) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so no null
    // helper leaves this method.
    return Preconditions.checkNotNullFromProvides(module.provideOfflineLicenseHelper(upstreamFactory));
  }
}
