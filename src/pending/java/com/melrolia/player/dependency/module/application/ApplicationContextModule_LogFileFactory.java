/*
 * Supplies the log file string from ApplicationContextModule.logFile() to Dagger. get() goes
 * through the static logFile helper, which asks the module again on every call.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextModule_LogFileFactory implements Factory<String> {
  private final ApplicationContextModule module;

  public ApplicationContextModule_LogFileFactory(ApplicationContextModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return logFile(module);
  }

  public static ApplicationContextModule_LogFileFactory create(ApplicationContextModule module) {
    return new ApplicationContextModule_LogFileFactory(module);
  }

  public static String logFile(ApplicationContextModule instance) {
    // If the module returns null, this throws a NullPointerException with this message, so the
    // null never reaches code that receives the string.
    return Preconditions.checkNotNull(instance.logFile(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
