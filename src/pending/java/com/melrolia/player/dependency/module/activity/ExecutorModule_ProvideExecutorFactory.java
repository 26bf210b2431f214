/*
 * Exposes ExecutorModule.provideExecutor() as a Dagger Factory, both through get() and through the
 * static provideExecutor proxy for callers that hold a module instance.
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.util.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExecutorModule_ProvideExecutorFactory implements Factory<Executor> {
  private final ExecutorModule module;

  public ExecutorModule_ProvideExecutorFactory(ExecutorModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    // Each call runs the module method again, which builds a new executor. A null result throws
    // NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(
        module.provideExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ExecutorModule_ProvideExecutorFactory create(ExecutorModule module) {
    return new ExecutorModule_ProvideExecutorFactory(module);
  }

  public static Executor provideExecutor(ExecutorModule instance) {
    return Preconditions.checkNotNull(
        instance.provideExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
