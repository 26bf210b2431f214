/*
 * Supplies the integer from ApplicationContextModule.appVersion() as a Dagger Factory of Integer,
 * with get() calling the module through the static appVersion helper on every request.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;

public final class ApplicationContextModule_AppVersionFactory implements Factory<Integer> {
  private final ApplicationContextModule module;

  public ApplicationContextModule_AppVersionFactory(ApplicationContextModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return appVersion(module);
  }

  /**
   * The primitive int is autoboxed when get() returns it, and it cannot be null, so no non-null
   * check is done.
   */
  public static int appVersion(ApplicationContextModule instance) {
    return instance.appVersion();
  }

  public static ApplicationContextModule_AppVersionFactory create(ApplicationContextModule module) {
    return new ApplicationContextModule_AppVersionFactory(module);
  }
}
