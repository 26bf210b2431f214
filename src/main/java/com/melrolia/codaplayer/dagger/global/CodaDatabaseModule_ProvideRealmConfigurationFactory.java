/*
 * Produces a RealmConfiguration from a File directory and a CodaDatabaseMigration, both drawn from
 * providers, by passing them to CodaDatabaseModule.provideRealmConfiguration. get resolves the two
 * dependencies and forwards them to the static provideRealmConfiguration, which rejects a null
 * result. Each get builds a fresh configuration through the module.
 */
package com.melrolia.codaplayer.dagger.global;

import com.melrolia.codaplayer.model.CodaDatabaseMigration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.realm.RealmConfiguration;

import java.io.File;

import javax.inject.Provider;

/**
 * The Named qualifier in the metadata means some key of this binding is told apart by a name, not
 * by type alone; the name itself is not recorded here.
 */
@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CodaDatabaseModule_ProvideRealmConfigurationFactory implements Factory<RealmConfiguration> {
  private final CodaDatabaseModule module;

  private final Provider<File> directoryProvider;

  private final Provider<CodaDatabaseMigration> codaDatabaseMigrationProvider;

  public CodaDatabaseModule_ProvideRealmConfigurationFactory(CodaDatabaseModule module,
      Provider<File> directoryProvider,
      Provider<CodaDatabaseMigration> codaDatabaseMigrationProvider) {
    this.module = module;
    this.directoryProvider = directoryProvider;
    this.codaDatabaseMigrationProvider = codaDatabaseMigrationProvider;
  }

  @Override
  public RealmConfiguration get() {
    // The directory is resolved before the migration, following argument order, and both are
    // looked up again on every call.
    return provideRealmConfiguration(module, directoryProvider.get(), codaDatabaseMigrationProvider.get());
  }

  public static CodaDatabaseModule_ProvideRealmConfigurationFactory create(
      CodaDatabaseModule module, Provider<File> directoryProvider,
      Provider<CodaDatabaseMigration> codaDatabaseMigrationProvider) {
    return new CodaDatabaseModule_ProvideRealmConfigurationFactory(module, directoryProvider, codaDatabaseMigrationProvider);
  }

  public static RealmConfiguration provideRealmConfiguration(CodaDatabaseModule instance,
      File directory, CodaDatabaseMigration codaDatabaseMigration) {
    // A null configuration from the module is turned into an exception here rather than handed to
    // whatever opens the Realm.
    return Preconditions.checkNotNullFromProvides(instance.provideRealmConfiguration(directory, codaDatabaseMigration));
  }
}
