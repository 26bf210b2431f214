/*
 * Builds a CodaQueueUploader through BoltOnAttacherModule from three inputs: a
 * PlayerQueueUploader, an error-reporting callback and a Boolean LiveData flag. All three sit
 * behind Providers and are resolved only when get() runs. The values then go to the static
 * provideCodaQueueUploader, which calls the module and rejects a null result. Nothing is cached
 * here, so each get() resolves the providers and asks the module again.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import androidx.lifecycle.MutableLiveData;

import com.melrolia.codaplayer.queuesync.CodaQueueUploader;
import com.melrolia.codaplayer.queuesync.server.PlayerQueueUploader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class BoltOnAttacherModule_ProvideCodaQueueUploaderFactory implements Factory<CodaQueueUploader> {
  private final BoltOnAttacherModule module;

  private final Provider<PlayerQueueUploader> playerQueueUploaderProvider;

  /**
   * Callback that takes an Integer and a String and returns Unit; Kotlin's Function2 is how a
   * two-argument Kotlin lambda appears in Java.
   */
  private final Provider<Function2<Integer, String, Unit>> errorReporterProvider;

  /**
   * Boolean MutableLiveData handed to the uploader; this Provider decides whether each get()
   * receives the same instance.
   */
  private final Provider<MutableLiveData<Boolean>> queueSyncedProvider;

  public BoltOnAttacherModule_ProvideCodaQueueUploaderFactory(BoltOnAttacherModule module,
      Provider<PlayerQueueUploader> playerQueueUploaderProvider,
      Provider<Function2<Integer, String, Unit>> errorReporterProvider,
      Provider<MutableLiveData<Boolean>> queueSyncedProvider) {
    this.module = module;
    this.playerQueueUploaderProvider = playerQueueUploaderProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.queueSyncedProvider = queueSyncedProvider;
  }

  @Override
  public CodaQueueUploader get() {
    // The providers are resolved in argument order: uploader, then error reporter, then sync flag.
    return provideCodaQueueUploader(module, playerQueueUploaderProvider.get(), errorReporterProvider.get(), queueSyncedProvider.get());
  }

  public static BoltOnAttacherModule_ProvideCodaQueueUploaderFactory create(BoltOnAttacherModule module,
      Provider<PlayerQueueUploader> playerQueueUploaderProvider,
      Provider<Function2<Integer, String, Unit>> errorReporterProvider,
      Provider<MutableLiveData<Boolean>> queueSyncedProvider) {
    return new BoltOnAttacherModule_ProvideCodaQueueUploaderFactory(module, playerQueueUploaderProvider, errorReporterProvider, queueSyncedProvider);
  }

  public static CodaQueueUploader provideCodaQueueUploader(BoltOnAttacherModule instance,
      PlayerQueueUploader playerQueueUploader,
      Function2<Integer, String, Unit> errorReporter,
      MutableLiveData<Boolean> queueSynced) {
    return Preconditions.checkNotNullFromProvides(instance.provideCodaQueueUploader(playerQueueUploader, errorReporter, queueSynced));
  }
}
