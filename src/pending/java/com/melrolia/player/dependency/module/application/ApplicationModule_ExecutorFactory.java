/*
 * Produces the app's common Executor by passing an Android Handler, taken from handlerProvider, to
 * ApplicationModule.executor. Each get() resolves the Handler and calls the module again. The
 * non-null check lives in the static executor helper, so direct calls to the helper are checked as
 * well.
 */
package com.melrolia.player.dependency.module.application;

import android.os.Handler;

import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ExecutorFactory implements Factory<Executor> {
  private final ApplicationModule module;
  private final Provider<Handler> handlerProvider;

  public ApplicationModule_ExecutorFactory(ApplicationModule module,
      Provider<Handler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public Executor get() {
    return executor(module, handlerProvider.get());
  }

  public static ApplicationModule_ExecutorFactory create(ApplicationModule module,
      Provider<Handler> handlerProvider) {
    return new ApplicationModule_ExecutorFactory(module, handlerProvider);
  }

  public static Executor executor(ApplicationModule instance, Handler handler) {
    // A null Executor from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.executor(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
