/*
 * Supplies a CodaReadWriteDatabase. It takes a read-only database from
 * codaReadOnlyDatabaseProvider and hands it to the module's
 * provideBackwardCompatibilityCodaReadWriteDatabase method. create builds the factory, get does
 * one lookup per call, and the static provide method adds a null check on the module's result.
 */
package com.melrolia.codaplayer.dagger.global;

import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;
import com.melrolia.codaplayer.model.CodaReadWriteDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class CodaDatabaseModule_ProvideBackwardCompatibilityCodaReadWriteDatabaseFactory
    implements Factory<CodaReadWriteDatabase> {
  private final CodaDatabaseModule module;

  private final Provider<CodaReadOnlyDatabase> codaReadOnlyDatabaseProvider;

  public CodaDatabaseModule_ProvideBackwardCompatibilityCodaReadWriteDatabaseFactory(
      CodaDatabaseModule module, Provider<CodaReadOnlyDatabase> codaReadOnlyDatabaseProvider) {
    this.module = module;
    this.codaReadOnlyDatabaseProvider = codaReadOnlyDatabaseProvider;
  }

  @Override
  public CodaReadWriteDatabase get() {
    return provideBackwardCompatibilityCodaReadWriteDatabase(
        module, codaReadOnlyDatabaseProvider.get());
  }

  public static CodaDatabaseModule_ProvideBackwardCompatibilityCodaReadWriteDatabaseFactory create(
      CodaDatabaseModule module, Provider<CodaReadOnlyDatabase> codaReadOnlyDatabaseProvider) {
    return new CodaDatabaseModule_ProvideBackwardCompatibilityCodaReadWriteDatabaseFactory(
        module, codaReadOnlyDatabaseProvider);
  }

  public static CodaReadWriteDatabase provideBackwardCompatibilityCodaReadWriteDatabase(
      CodaDatabaseModule instance, CodaReadOnlyDatabase codaReadOnlyDatabase) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // get never hands back null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideBackwardCompatibilityCodaReadWriteDatabase(codaReadOnlyDatabase));
  }
}
