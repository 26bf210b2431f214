/*
 * Supplies the package name string from ApplicationContextModule.packageName() as a Dagger
 * Factory. Each get() asks the module again through the static packageName helper.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextModule_PackageNameFactory implements Factory<String> {
  private final ApplicationContextModule module;

  public ApplicationContextModule_PackageNameFactory(ApplicationContextModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return packageName(module);
  }

  public static ApplicationContextModule_PackageNameFactory create(ApplicationContextModule module) {
    return new ApplicationContextModule_PackageNameFactory(module);
  }

  /**
   * Because this helper is static, code that already holds the module can get the value without
   * building a factory. A null return fails at once with a NullPointerException.
   */
  public static String packageName(ApplicationContextModule instance) {
    return Preconditions.checkNotNull(instance.packageName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
