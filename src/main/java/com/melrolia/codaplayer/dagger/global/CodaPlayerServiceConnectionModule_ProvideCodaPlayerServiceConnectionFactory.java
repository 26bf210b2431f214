/*
 * Creates the CodaPlayerServiceConnection from an Android Context and a CoroutineScope, both
 * resolved from providers, by calling the module's provideCodaPlayerServiceConnection. get()
 * evaluates the context provider before the scope provider, following Java's left-to-right
 * argument order, and routes both through the static method. The constructor and create store
 * references only, so no provider is touched until get() runs.
 */
package com.melrolia.codaplayer.dagger.global;

import android.content.Context;

import com.melrolia.codaplayer.service.CodaPlayerServiceConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CodaPlayerServiceConnectionModule_ProvideCodaPlayerServiceConnectionFactory implements Factory<CodaPlayerServiceConnection> {
  private final CodaPlayerServiceConnectionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CodaPlayerServiceConnectionModule_ProvideCodaPlayerServiceConnectionFactory(
      CodaPlayerServiceConnectionModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CodaPlayerServiceConnection get() {
    return provideCodaPlayerServiceConnection(module, contextProvider.get(), coroutineScopeProvider.get());
  }

  public static CodaPlayerServiceConnectionModule_ProvideCodaPlayerServiceConnectionFactory create(
      CodaPlayerServiceConnectionModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CodaPlayerServiceConnectionModule_ProvideCodaPlayerServiceConnectionFactory(module, contextProvider, coroutineScopeProvider);
  }

  public static CodaPlayerServiceConnection provideCodaPlayerServiceConnection(
      CodaPlayerServiceConnectionModule module, Context context, CoroutineScope coroutineScope) {
    // A null connection from the module is rejected with NullPointerException. The static form
    // accepts a context and scope that are already resolved.
    return Preconditions.checkNotNullFromProvides(module.provideCodaPlayerServiceConnection(context, coroutineScope));
  }
}
