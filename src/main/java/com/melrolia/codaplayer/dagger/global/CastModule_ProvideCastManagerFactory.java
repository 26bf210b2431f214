/*
 * Supplies a CastManager by resolving a CoroutineScope from its provider and passing it to the
 * module's provideCastManager. get() does the lookup and then defers to the static method, which
 * rejects a null result.
 */
package com.melrolia.codaplayer.dagger.global;

import com.melrolia.codaplayer.mediaplayer.CastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CastModule_ProvideCastManagerFactory implements Factory<CastManager> {
  private final CastModule module;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CastModule_ProvideCastManagerFactory(CastModule module,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CastManager get() {
    return provideCastManager(module, coroutineScopeProvider.get());
  }

  public static CastModule_ProvideCastManagerFactory create(CastModule module,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CastModule_ProvideCastManagerFactory(module, coroutineScopeProvider);
  }

  public static CastManager provideCastManager(CastModule module, CoroutineScope coroutineScope) {
    // A null CastManager from the module raises NullPointerException here rather than reaching the
    // caller. The static form also lets a caller pass a scope it has already resolved.
    return Preconditions.checkNotNullFromProvides(module.provideCastManager(coroutineScope));
  }
}
