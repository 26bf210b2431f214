/*
 * Obtains the Executor type of the com.hellostu.paparazzi library from
 * ApplicationModule.provideListenerExecutor, which takes the app's
 * com.melrolia.common.util.Executor as its only input. Each get() resolves that common Executor
 * from its provider and calls the module again. The two types share the simple name Executor, so
 * the imported name refers to the paparazzi one throughout.
 */
package com.melrolia.player.dependency.module.application;

import com.hellostu.paparazzi.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideListenerExecutorFactory implements Factory<Executor> {
  private final ApplicationModule module;
  /**
   * The fully qualified name is needed because the import already binds the simple name Executor
   * to the paparazzi type.
   */
  private final Provider<com.melrolia.common.util.Executor> executorProvider;

  public ApplicationModule_ProvideListenerExecutorFactory(ApplicationModule module,
      Provider<com.melrolia.common.util.Executor> executorProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
  }

  @Override
  public Executor get() {
    return provideListenerExecutor(module, executorProvider.get());
  }

  public static ApplicationModule_ProvideListenerExecutorFactory create(ApplicationModule module,
      Provider<com.melrolia.common.util.Executor> executorProvider) {
    return new ApplicationModule_ProvideListenerExecutorFactory(module, executorProvider);
  }

  public static Executor provideListenerExecutor(ApplicationModule instance,
      com.melrolia.common.util.Executor executor) {
    return Preconditions.checkNotNull(instance.provideListenerExecutor(executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
