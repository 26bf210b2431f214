/*
 * Supplies a CodaDownloadListener for the download service scope. It pulls a DownloadManager, a
 * DownloadNotificationHelper, a CodaReadWriteDatabase and a CoroutineScope from their providers
 * and hands them to DownloadServiceModule.provideCodaDownloadListener. get() and the static helper
 * share one route: get() resolves the four providers and calls the static method, which calls the
 * module and rejects a null result. Nothing is cached here, so each get() yields whatever the
 * module returns for freshly resolved arguments, and any reuse within the scope has to come from
 * wrapping this factory.
 */
package com.melrolia.codaplayer.dagger.downloadservice;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.melrolia.codaplayer.downloads.CodaDownloadListener;
import com.melrolia.codaplayer.model.CodaReadWriteDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("com.melrolia.codaplayer.dagger.downloadservice.CodaDownloadServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DownloadServiceModule_ProvideCodaDownloadListenerFactory implements Factory<CodaDownloadListener> {
  /**
   * Module whose provideCodaDownloadListener method builds the listener; it is held so that every
   * get() calls the same module object.
   */
  private final DownloadServiceModule module;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<DownloadNotificationHelper> downloadNotificationHelperProvider;

  private final Provider<CodaReadWriteDatabase> codaDatabaseProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public DownloadServiceModule_ProvideCodaDownloadListenerFactory(DownloadServiceModule module,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DownloadNotificationHelper> downloadNotificationHelperProvider,
      Provider<CodaReadWriteDatabase> codaDatabaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.downloadManagerProvider = downloadManagerProvider;
    this.downloadNotificationHelperProvider = downloadNotificationHelperProvider;
    this.codaDatabaseProvider = codaDatabaseProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CodaDownloadListener get() {
    // Java evaluates arguments left to right, so the manager is resolved before the helper, the
    // database and the scope, and each provider is asked again on every call.
    return provideCodaDownloadListener(module, downloadManagerProvider.get(), downloadNotificationHelperProvider.get(), codaDatabaseProvider.get(), coroutineScopeProvider.get());
  }

  public static DownloadServiceModule_ProvideCodaDownloadListenerFactory create(
      DownloadServiceModule module, Provider<DownloadManager> downloadManagerProvider,
      Provider<DownloadNotificationHelper> downloadNotificationHelperProvider,
      Provider<CodaReadWriteDatabase> codaDatabaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new DownloadServiceModule_ProvideCodaDownloadListenerFactory(module, downloadManagerProvider, downloadNotificationHelperProvider, codaDatabaseProvider, coroutineScopeProvider);
  }

  public static CodaDownloadListener provideCodaDownloadListener(DownloadServiceModule instance,
      DownloadManager downloadManager, DownloadNotificationHelper downloadNotificationHelper,
      CodaReadWriteDatabase codaDatabase, CoroutineScope coroutineScope) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null listener from this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideCodaDownloadListener(downloadManager, downloadNotificationHelper, codaDatabase, coroutineScope));
  }
}
