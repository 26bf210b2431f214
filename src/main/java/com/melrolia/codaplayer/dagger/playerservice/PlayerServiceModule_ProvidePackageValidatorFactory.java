/*
 * Supplies a PackageValidator from PlayerServiceModule.providePackageValidator, which takes no
 * inputs, so this factory depends only on the module it stores.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.mediabrowsermanager.PackageValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerServiceModule_ProvidePackageValidatorFactory implements Factory<PackageValidator> {
  private final PlayerServiceModule module;

  public PlayerServiceModule_ProvidePackageValidatorFactory(PlayerServiceModule module) {
    this.module = module;
  }

  @Override
  public PackageValidator get() {
    // Each call invokes the module method again; nothing in this class reuses an earlier
    // validator.
    return providePackageValidator(module);
  }

  public static PlayerServiceModule_ProvidePackageValidatorFactory create(
      PlayerServiceModule module) {
    return new PlayerServiceModule_ProvidePackageValidatorFactory(module);
  }

  public static PackageValidator providePackageValidator(PlayerServiceModule instance) {
    // A null validator throws here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providePackageValidator());
  }
}
