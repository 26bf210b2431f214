/*
 * Supplies an Android Handler from ApplicationModule.provideHandler(), calling the module on each
 * get(). Handler is also the input type that ApplicationModule_ExecutorFactory takes through its
 * handlerProvider.
 */
package com.melrolia.player.dependency.module.application;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideHandlerFactory implements Factory<Handler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHandlerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return provideHandler(module);
  }

  public static ApplicationModule_ProvideHandlerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideHandlerFactory(module);
  }

  public static Handler provideHandler(ApplicationModule instance) {
    // A null Handler from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
