/*
 * Fills seven fields of a CodaDownloadService instance from seven providers. The constructor, or
 * the equivalent static create, stores the providers. injectMembers later calls get on each
 * provider and passes the result to a static setter, which writes the field directly. The target
 * fields must be reachable from this package. The static setters can also be called on their own
 * to set a single field. The job and coroutineScope fields take the bindings qualified by the
 * given Named values, not just any Job or CoroutineScope.
 */
package com.melrolia.codaplayer.downloads;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.melrolia.codaplayer.model.CodaReadWriteDatabase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CodaDownloadService_MembersInjector implements MembersInjector<CodaDownloadService> {
  /**
   * Providers are stored, not values, so get runs on every injectMembers call; whether that yields
   * a fresh object or a shared one depends on the provider.
   */
  private final Provider<DownloadManager> dlManagerProvider;

  private final Provider<CodaReadWriteDatabase> codaDatabaseProvider;

  private final Provider<CodaDownloadListener> downloadListenerProvider;

  private final Provider<Job> jobProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<PlatformScheduler> dlSchedulerProvider;

  private final Provider<DownloadNotificationHelper> downloadNotificationHelperProvider;

  public CodaDownloadService_MembersInjector(Provider<DownloadManager> dlManagerProvider,
      Provider<CodaReadWriteDatabase> codaDatabaseProvider,
      Provider<CodaDownloadListener> downloadListenerProvider, Provider<Job> jobProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<PlatformScheduler> dlSchedulerProvider,
      Provider<DownloadNotificationHelper> downloadNotificationHelperProvider) {
    this.dlManagerProvider = dlManagerProvider;
    this.codaDatabaseProvider = codaDatabaseProvider;
    this.downloadListenerProvider = downloadListenerProvider;
    this.jobProvider = jobProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.dlSchedulerProvider = dlSchedulerProvider;
    this.downloadNotificationHelperProvider = downloadNotificationHelperProvider;
  }

  /**
   * Same result as calling the constructor with these providers in the same order.
   */
  public static MembersInjector<CodaDownloadService> create(
      Provider<DownloadManager> dlManagerProvider,
      Provider<CodaReadWriteDatabase> codaDatabaseProvider,
      Provider<CodaDownloadListener> downloadListenerProvider, Provider<Job> jobProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<PlatformScheduler> dlSchedulerProvider,
      Provider<DownloadNotificationHelper> downloadNotificationHelperProvider) {
    return new CodaDownloadService_MembersInjector(dlManagerProvider, codaDatabaseProvider, downloadListenerProvider, jobProvider, coroutineScopeProvider, dlSchedulerProvider, downloadNotificationHelperProvider);
  }

  /**
   * Fields are set one after another, dlManager first and downloadNotificationHelper last; if a
   * provider's get throws, the earlier fields stay set and the later ones stay untouched. A null
   * instance throws NullPointerException only after dlManagerProvider.get has already run.
   */
  @Override
  public void injectMembers(CodaDownloadService instance) {
    injectDlManager(instance, dlManagerProvider.get());
    injectCodaDatabase(instance, codaDatabaseProvider.get());
    injectDownloadListener(instance, downloadListenerProvider.get());
    injectJob(instance, jobProvider.get());
    injectCoroutineScope(instance, coroutineScopeProvider.get());
    injectDlScheduler(instance, dlSchedulerProvider.get());
    injectDownloadNotificationHelper(instance, downloadNotificationHelperProvider.get());
  }

  /**
   * Stores the given value as is with no null check, so a null from the provider becomes a null
   * field.
   */
  @InjectedFieldSignature("com.melrolia.codaplayer.downloads.CodaDownloadService.dlManager")
  public static void injectDlManager(CodaDownloadService instance, DownloadManager dlManager) {
    instance.dlManager = dlManager;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.downloads.CodaDownloadService.codaDatabase")
  public static void injectCodaDatabase(CodaDownloadService instance,
      CodaReadWriteDatabase codaDatabase) {
    instance.codaDatabase = codaDatabase;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.downloads.CodaDownloadService.downloadListener")
  public static void injectDownloadListener(CodaDownloadService instance,
      CodaDownloadListener downloadListener) {
    instance.downloadListener = downloadListener;
  }

  /**
   * The Named qualifier marks this field as taking the Job bound under that name; the provider
   * passed in for jobProvider must supply that binding.
   */
  @InjectedFieldSignature("com.melrolia.codaplayer.downloads.CodaDownloadService.job")
  @Named("CodaDownloadServiceJob")
  public static void injectJob(CodaDownloadService instance, Job job) {
    instance.job = job;
  }

  /**
   * As with the job, the scope comes from the binding under this Named value, not from any
   * CoroutineScope.
   */
  @InjectedFieldSignature("com.melrolia.codaplayer.downloads.CodaDownloadService.coroutineScope")
  @Named("CodaDownloadServiceCoroutine")
  public static void injectCoroutineScope(CodaDownloadService instance,
      CoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.downloads.CodaDownloadService.dlScheduler")
  public static void injectDlScheduler(CodaDownloadService instance,
      PlatformScheduler dlScheduler) {
    instance.dlScheduler = dlScheduler;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.downloads.CodaDownloadService.downloadNotificationHelper")
  public static void injectDownloadNotificationHelper(CodaDownloadService instance,
      DownloadNotificationHelper downloadNotificationHelper) {
    instance.downloadNotificationHelper = downloadNotificationHelper;
  }
}
