/*
 * Exposes the DRM license URL string from the module's provideDrmLicenseUrl as a Factory. get()
 * calls the static method with no other inputs.
 */
package com.melrolia.codaplayer.dagger.global;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrmModule_ProvideDrmLicenseUrlFactory implements Factory<String> {
  private final DrmModule module;

  public DrmModule_ProvideDrmLicenseUrlFactory(DrmModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDrmLicenseUrl(module);
  }

  public static DrmModule_ProvideDrmLicenseUrlFactory create(DrmModule module) {
    return new DrmModule_ProvideDrmLicenseUrlFactory(module);
  }

  public static String provideDrmLicenseUrl(DrmModule module) {
    // A null URL from the module causes NullPointerException rather than a null String.
    return Preconditions.checkNotNullFromProvides(module.provideDrmLicenseUrl());
  }
}
