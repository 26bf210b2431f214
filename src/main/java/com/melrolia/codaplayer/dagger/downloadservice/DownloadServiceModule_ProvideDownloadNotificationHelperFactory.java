/*
 * Supplies the DownloadNotificationHelper for the download service scope by calling
 * DownloadServiceModule.provideDownloadNotificationHelper, which takes no injected arguments.
 * get() routes through the static helper, which rejects a null result. No instance is kept, so
 * each call reaches the module.
 */
package com.melrolia.codaplayer.dagger.downloadservice;

import com.google.android.exoplayer2.ui.DownloadNotificationHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.downloadservice.CodaDownloadServiceScope")
@QualifierMetadata
@DaggerGenerated
public final class DownloadServiceModule_ProvideDownloadNotificationHelperFactory implements Factory<DownloadNotificationHelper> {
  private final DownloadServiceModule module;

  public DownloadServiceModule_ProvideDownloadNotificationHelperFactory(
      DownloadServiceModule module) {
    this.module = module;
  }

  @Override
  public DownloadNotificationHelper get() {
    return provideDownloadNotificationHelper(module);
  }

  public static DownloadServiceModule_ProvideDownloadNotificationHelperFactory create(
      DownloadServiceModule module) {
    return new DownloadServiceModule_ProvideDownloadNotificationHelperFactory(module);
  }

  public static DownloadNotificationHelper provideDownloadNotificationHelper(
      DownloadServiceModule instance) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadNotificationHelper());
  }
}
