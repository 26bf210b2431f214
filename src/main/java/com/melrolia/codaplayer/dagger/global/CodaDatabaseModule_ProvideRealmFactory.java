/*
 * Produces a Realm instance from a CoroutineDispatcher and a RealmConfiguration, each taken from
 * its own provider, by delegating to the module's provideRealm. The dispatcher provider is queried
 * before the configuration provider because Java evaluates the arguments in get() left to right.
 * Every get() call repeats both lookups and the module call, because this class holds only the
 * module and the two providers.
 */
package com.melrolia.codaplayer.dagger.global;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CodaDatabaseModule_ProvideRealmFactory implements Factory<Realm> {
  private final CodaDatabaseModule module;

  private final Provider<CoroutineDispatcher> realmDispatcherProvider;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public CodaDatabaseModule_ProvideRealmFactory(CodaDatabaseModule module,
      Provider<CoroutineDispatcher> realmDispatcherProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    this.module = module;
    this.realmDispatcherProvider = realmDispatcherProvider;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public Realm get() {
    return provideRealm(module, realmDispatcherProvider.get(), realmConfigurationProvider.get());
  }

  public static CodaDatabaseModule_ProvideRealmFactory create(CodaDatabaseModule module,
      Provider<CoroutineDispatcher> realmDispatcherProvider,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new CodaDatabaseModule_ProvideRealmFactory(module, realmDispatcherProvider, realmConfigurationProvider);
  }

  public static Realm provideRealm(CodaDatabaseModule module, CoroutineDispatcher realmDispatcher,
      RealmConfiguration realmConfiguration) {
    // A null Realm from the module becomes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideRealm(realmDispatcher, realmConfiguration));
  }
}
