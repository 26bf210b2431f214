/*
 * Forwards requests for the streams directory File to DirectoriesModule.provideStreamsDirectory.
 * The only state is the module it was built with.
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
public final class DirectoriesModule_ProvideStreamsDirectoryFactory implements Factory<File> {
  private final DirectoriesModule module;

  public DirectoriesModule_ProvideStreamsDirectoryFactory(DirectoriesModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideStreamsDirectory(module);
  }

  public static DirectoriesModule_ProvideStreamsDirectoryFactory create(DirectoriesModule module) {
    return new DirectoriesModule_ProvideStreamsDirectoryFactory(module);
  }

  /**
   * Delegates to the module and turns a null return into a NullPointerException.
   */
  public static File provideStreamsDirectory(DirectoriesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStreamsDirectory());
  }
}
