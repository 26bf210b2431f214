/*
 * Supplies the Job for the download service scope by calling DownloadServiceModule.provideJob;
 * get() routes through the static helper, which rejects a null result. Nothing is cached, so
 * whether callers share one Job depends on how this factory is wrapped.
 */
package com.melrolia.codaplayer.dagger.downloadservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.Job;

@ScopeMetadata("com.melrolia.codaplayer.dagger.downloadservice.CodaDownloadServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DownloadServiceModule_ProvideJobFactory implements Factory<Job> {
  private final DownloadServiceModule module;

  public DownloadServiceModule_ProvideJobFactory(DownloadServiceModule module) {
    this.module = module;
  }

  @Override
  public Job get() {
    return provideJob(module);
  }

  public static DownloadServiceModule_ProvideJobFactory create(DownloadServiceModule module) {
    return new DownloadServiceModule_ProvideJobFactory(module);
  }

  public static Job provideJob(DownloadServiceModule instance) {
    // A null Job from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideJob());
  }
}
