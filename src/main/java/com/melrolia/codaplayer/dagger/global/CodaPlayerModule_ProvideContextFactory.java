/*
 * Exposes the Android Context obtained from CodaPlayerModule as an injectable binding. get calls
 * the static provideContext, which asks the module for the context and throws rather than
 * returning null.
 */
package com.melrolia.codaplayer.dagger.global;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CodaPlayerModule_ProvideContextFactory implements Factory<Context> {
  private final CodaPlayerModule module;

  public CodaPlayerModule_ProvideContextFactory(CodaPlayerModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // With no other dependencies, the returned context comes entirely from the module's own state,
    // and this factory adds no caching.
    return provideContext(module);
  }

  public static CodaPlayerModule_ProvideContextFactory create(CodaPlayerModule module) {
    return new CodaPlayerModule_ProvideContextFactory(module);
  }

  public static Context provideContext(CodaPlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
