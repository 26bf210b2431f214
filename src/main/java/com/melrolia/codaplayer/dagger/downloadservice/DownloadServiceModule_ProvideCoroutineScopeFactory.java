/*
 * Builds the CoroutineScope for the download service scope from a Job and a CoroutineDispatcher,
 * both resolved from providers and handed to DownloadServiceModule.provideCoroutineScope. get()
 * fetches the job first, then the dispatcher, and delegates to the static helper, which calls the
 * module and rejects null. The factory keeps no instance, so sharing a scope across callers
 * depends on how this factory is wrapped.
 */
package com.melrolia.codaplayer.dagger.downloadservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

@ScopeMetadata("com.melrolia.codaplayer.dagger.downloadservice.CodaDownloadServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DownloadServiceModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final DownloadServiceModule module;

  private final Provider<Job> jobProvider;

  /**
   * Supplies the dispatcher passed as realmDispatcher; whether it is shared between calls depends
   * on the provider given to the constructor.
   */
  private final Provider<CoroutineDispatcher> realmDispatcherProvider;

  public DownloadServiceModule_ProvideCoroutineScopeFactory(DownloadServiceModule module,
      Provider<Job> jobProvider, Provider<CoroutineDispatcher> realmDispatcherProvider) {
    this.module = module;
    this.jobProvider = jobProvider;
    this.realmDispatcherProvider = realmDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(module, jobProvider.get(), realmDispatcherProvider.get());
  }

  public static DownloadServiceModule_ProvideCoroutineScopeFactory create(
      DownloadServiceModule module, Provider<Job> jobProvider,
      Provider<CoroutineDispatcher> realmDispatcherProvider) {
    return new DownloadServiceModule_ProvideCoroutineScopeFactory(module, jobProvider, realmDispatcherProvider);
  }

  public static CoroutineScope provideCoroutineScope(DownloadServiceModule instance, Job job,
      CoroutineDispatcher realmDispatcher) {
    // Throws a NullPointerException when the module returns null, so a null scope never leaves
    // this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope(job, realmDispatcher));
  }
}
