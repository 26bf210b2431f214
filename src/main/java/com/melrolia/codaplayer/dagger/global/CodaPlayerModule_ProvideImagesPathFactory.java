/*
 * Exposes CodaPlayerModule.provideImagesPath as a File binding that has no dependencies. get()
 * calls the module on every use.
 */
package com.melrolia.codaplayer.dagger.global;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

/**
 * The empty scope metadata marks this binding as unscoped, and nothing here caches the File.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CodaPlayerModule_ProvideImagesPathFactory implements Factory<File> {
  private final CodaPlayerModule module;

  public CodaPlayerModule_ProvideImagesPathFactory(CodaPlayerModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideImagesPath(module);
  }

  public static CodaPlayerModule_ProvideImagesPathFactory create(CodaPlayerModule module) {
    return new CodaPlayerModule_ProvideImagesPathFactory(module);
  }

  /**
   * A null path from the module ends in a NullPointerException from checkNotNullFromProvides.
   */
  public static File provideImagesPath(CodaPlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideImagesPath());
  }
}
