/*
 * Turns a HandlerThread into the CoroutineDispatcher used for Realm work by handing the thread
 * from its provider to the module's provideRealmDispatcher. Each get() call resolves the thread
 * again and repeats the module call, since this class stores no result.
 */
package com.melrolia.codaplayer.dagger.global;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CodaDatabaseModule_ProvideRealmDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CodaDatabaseModule module;

  private final Provider<HandlerThread> realmThreadProvider;

  public CodaDatabaseModule_ProvideRealmDispatcherFactory(CodaDatabaseModule module,
      Provider<HandlerThread> realmThreadProvider) {
    this.module = module;
    this.realmThreadProvider = realmThreadProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideRealmDispatcher(module, realmThreadProvider.get());
  }

  public static CodaDatabaseModule_ProvideRealmDispatcherFactory create(CodaDatabaseModule module,
      Provider<HandlerThread> realmThreadProvider) {
    return new CodaDatabaseModule_ProvideRealmDispatcherFactory(module, realmThreadProvider);
  }

  public static CoroutineDispatcher provideRealmDispatcher(CodaDatabaseModule module,
      HandlerThread realmThread) {
    // The module result must be non-null, otherwise checkNotNullFromProvides throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRealmDispatcher(realmThread));
  }
}
