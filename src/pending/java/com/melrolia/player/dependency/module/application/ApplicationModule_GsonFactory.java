/*
 * Returns the Gson instance from ApplicationModule.gson(), calling the module on each request
 * through the static gson helper.
 */
package com.melrolia.player.dependency.module.application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_GsonFactory implements Factory<Gson> {
  private final ApplicationModule module;

  public ApplicationModule_GsonFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return gson(module);
  }

  public static ApplicationModule_GsonFactory create(ApplicationModule module) {
    return new ApplicationModule_GsonFactory(module);
  }

  public static Gson gson(ApplicationModule instance) {
    // A null Gson from the module is rejected with a NullPointerException that carries this
    // message.
    return Preconditions.checkNotNull(instance.gson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
