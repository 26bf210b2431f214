/*
 * Forwards requests for the download directory File to DirectoriesModule.provideDownloadDirectory.
 * The factory holds only the module reference.
 */
package com.melrolia.codaplayer.dagger.global;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DirectoriesModule_ProvideDownloadDirectoryFactory implements Factory<File> {
  private final DirectoriesModule module;

  public DirectoriesModule_ProvideDownloadDirectoryFactory(DirectoriesModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideDownloadDirectory(module);
  }

  public static DirectoriesModule_ProvideDownloadDirectoryFactory create(DirectoriesModule module) {
    return new DirectoriesModule_ProvideDownloadDirectoryFactory(module);
  }

  /**
   * Calls the module directly and throws a NullPointerException if it gives back null.
   */
  public static File provideDownloadDirectory(DirectoriesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadDirectory());
  }
}
