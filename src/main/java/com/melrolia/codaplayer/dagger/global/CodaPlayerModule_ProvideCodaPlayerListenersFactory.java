/*
 * Supplies CodaPlayerListeners by resolving a CoroutineScope and passing it to the module's
 * provideCodaPlayerListeners. get() performs the lookup and delegates to the static method, which
 * enforces a non-null result.
 */
package com.melrolia.codaplayer.dagger.global;

import com.melrolia.codaplayer.CodaPlayerListeners;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CodaPlayerModule_ProvideCodaPlayerListenersFactory implements Factory<CodaPlayerListeners> {
  private final CodaPlayerModule module;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CodaPlayerModule_ProvideCodaPlayerListenersFactory(CodaPlayerModule module,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CodaPlayerListeners get() {
    // The scope provider is consulted on every call. Whether the same scope comes back each time
    // is decided by that provider, not by this class.
    return provideCodaPlayerListeners(module, coroutineScopeProvider.get());
  }

  public static CodaPlayerModule_ProvideCodaPlayerListenersFactory create(CodaPlayerModule module,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CodaPlayerModule_ProvideCodaPlayerListenersFactory(module, coroutineScopeProvider);
  }

  public static CodaPlayerListeners provideCodaPlayerListeners(CodaPlayerModule module,
      CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(module.provideCodaPlayerListeners(coroutineScope));
  }
}
