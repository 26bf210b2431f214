/*
 * Forwards requests for the Realm directory File to DirectoriesModule.provideRealmDirectory,
 * holding only the module reference.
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
public final class DirectoriesModule_ProvideRealmDirectoryFactory implements Factory<File> {
  private final DirectoriesModule module;

  public DirectoriesModule_ProvideRealmDirectoryFactory(DirectoriesModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideRealmDirectory(module);
  }

  public static DirectoriesModule_ProvideRealmDirectoryFactory create(DirectoriesModule module) {
    return new DirectoriesModule_ProvideRealmDirectoryFactory(module);
  }

  /**
   * The static helper lets callers skip the factory object. A null directory leads to a
   * NullPointerException.
   */
  public static File provideRealmDirectory(DirectoriesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRealmDirectory());
  }
}
