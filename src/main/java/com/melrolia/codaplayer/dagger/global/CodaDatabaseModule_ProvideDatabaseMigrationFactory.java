/*
 * Supplies a CodaDatabaseMigration by resolving an ImageManager and handing it to
 * CodaDatabaseModule.provideDatabaseMigration. get does the lookup and delegates to the static
 * provideDatabaseMigration, which throws instead of returning null.
 */
package com.melrolia.codaplayer.dagger.global;

import com.melrolia.codaplayer.images.ImageManager;
import com.melrolia.codaplayer.model.CodaDatabaseMigration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty qualifier metadata means neither this binding nor its single dependency is
 * distinguished by a qualifier, only by type.
 */
@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CodaDatabaseModule_ProvideDatabaseMigrationFactory implements Factory<CodaDatabaseMigration> {
  private final CodaDatabaseModule module;

  private final Provider<ImageManager> imageManagerProvider;

  public CodaDatabaseModule_ProvideDatabaseMigrationFactory(CodaDatabaseModule module,
      Provider<ImageManager> imageManagerProvider) {
    this.module = module;
    this.imageManagerProvider = imageManagerProvider;
  }

  @Override
  public CodaDatabaseMigration get() {
    // The ImageManager is looked up and the module is called again on each get; nothing is kept
    // between calls.
    return provideDatabaseMigration(module, imageManagerProvider.get());
  }

  public static CodaDatabaseModule_ProvideDatabaseMigrationFactory create(
      CodaDatabaseModule module, Provider<ImageManager> imageManagerProvider) {
    return new CodaDatabaseModule_ProvideDatabaseMigrationFactory(module, imageManagerProvider);
  }

  public static CodaDatabaseMigration provideDatabaseMigration(CodaDatabaseModule instance,
      ImageManager imageManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabaseMigration(imageManager));
  }
}
