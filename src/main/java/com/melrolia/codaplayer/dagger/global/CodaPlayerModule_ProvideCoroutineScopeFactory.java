/*
 * Supplies a CoroutineScope from CodaPlayerModule.provideCoroutineScope for injection. get
 * forwards to the static provideCoroutineScope, which turns a null scope into an exception.
 */
package com.melrolia.codaplayer.dagger.global;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

/**
 * The Named qualifier metadata means this scope is bound under a name, which keeps it separate
 * from any unnamed CoroutineScope binding.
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
public final class CodaPlayerModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final CodaPlayerModule module;

  public CodaPlayerModule_ProvideCoroutineScopeFactory(CodaPlayerModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    // Each call asks the module again, so whether the same scope comes back depends on the module,
    // not on this factory.
    return provideCoroutineScope(module);
  }

  public static CodaPlayerModule_ProvideCoroutineScopeFactory create(CodaPlayerModule module) {
    return new CodaPlayerModule_ProvideCoroutineScopeFactory(module);
  }

  public static CoroutineScope provideCoroutineScope(CodaPlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope());
  }
}
