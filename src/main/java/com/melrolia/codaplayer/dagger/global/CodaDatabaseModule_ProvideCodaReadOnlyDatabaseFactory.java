/*
 * Builds a CodaReadOnlyDatabase for injection from a Realm, the player listeners, an ImageManager,
 * a coroutine dispatcher and a coroutine scope, each drawn from its own provider and passed to
 * CodaDatabaseModule.provideCodaReadOnlyDatabase. The component wires the providers once through
 * create or the constructor, then calls get whenever the database is needed. get delegates to the
 * static provideCodaReadOnlyDatabase, which callers holding already resolved values can also use
 * directly. The factory stores no result, so every get runs the module method again.
 */
package com.melrolia.codaplayer.dagger.global;

import com.melrolia.codaplayer.CodaPlayerListeners;
import com.melrolia.codaplayer.images.ImageManager;
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.realm.Realm;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * The metadata records the CodaGlobalScope annotation and the Named qualifier so the binding graph
 * can be checked against this factory; neither changes what get returns.
 */
@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CodaDatabaseModule_ProvideCodaReadOnlyDatabaseFactory implements Factory<CodaReadOnlyDatabase> {
  // Module whose provider method does the actual construction; it is passed unchanged into every
  // call.
  private final CodaDatabaseModule module;

  private final Provider<Realm> realmProvider;

  private final Provider<CodaPlayerListeners> codaPlayerListenersProvider;

  private final Provider<ImageManager> imageManagerProvider;

  private final Provider<CoroutineDispatcher> realmDispatcherProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public CodaDatabaseModule_ProvideCodaReadOnlyDatabaseFactory(CodaDatabaseModule module,
      Provider<Realm> realmProvider, Provider<CodaPlayerListeners> codaPlayerListenersProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<CoroutineDispatcher> realmDispatcherProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
    this.codaPlayerListenersProvider = codaPlayerListenersProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.realmDispatcherProvider = realmDispatcherProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public CodaReadOnlyDatabase get() {
    // The five providers are resolved left to right in argument order on every call, so an
    // exception from any of them stops construction before the module method runs.
    return provideCodaReadOnlyDatabase(module, realmProvider.get(), codaPlayerListenersProvider.get(), imageManagerProvider.get(), realmDispatcherProvider.get(), scopeProvider.get());
  }

  public static CodaDatabaseModule_ProvideCodaReadOnlyDatabaseFactory create(
      CodaDatabaseModule module, Provider<Realm> realmProvider,
      Provider<CodaPlayerListeners> codaPlayerListenersProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<CoroutineDispatcher> realmDispatcherProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new CodaDatabaseModule_ProvideCodaReadOnlyDatabaseFactory(module, realmProvider, codaPlayerListenersProvider, imageManagerProvider, realmDispatcherProvider, scopeProvider);
  }

  public static CodaReadOnlyDatabase provideCodaReadOnlyDatabase(CodaDatabaseModule instance,
      Realm realm, CodaPlayerListeners codaPlayerListeners, ImageManager imageManager,
      CoroutineDispatcher realmDispatcher, CoroutineScope scope) {
    // checkNotNullFromProvides throws if the module method returns null, so callers always receive
    // a non-null database.
    return Preconditions.checkNotNullFromProvides(instance.provideCodaReadOnlyDatabase(realm, codaPlayerListeners, imageManager, realmDispatcher, scope));
  }
}
