/*
 * Supplies the PlatformScheduler for the download service scope by calling
 * DownloadServiceModule.provideScheduler through the static helper. Unlike its sibling factories,
 * this one skips the null check on the result, so a null from the module reaches callers of get().
 */
package com.melrolia.codaplayer.dagger.downloadservice;

import com.google.android.exoplayer2.scheduler.PlatformScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.jetbrains.annotations.Nullable;

@ScopeMetadata("com.melrolia.codaplayer.dagger.downloadservice.CodaDownloadServiceScope")
@QualifierMetadata
@DaggerGenerated
public final class DownloadServiceModule_ProvideSchedulerFactory implements Factory<PlatformScheduler> {
  private final DownloadServiceModule module;

  public DownloadServiceModule_ProvideSchedulerFactory(DownloadServiceModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public PlatformScheduler get() {
    return provideScheduler(module);
  }

  public static DownloadServiceModule_ProvideSchedulerFactory create(DownloadServiceModule module) {
    return new DownloadServiceModule_ProvideSchedulerFactory(module);
  }

  @Nullable
  public static PlatformScheduler provideScheduler(DownloadServiceModule instance) {
    // The result is returned as is, so callers must handle a null scheduler, as the @Nullable
    // annotations declare.
    return instance.provideScheduler();
  }
}
