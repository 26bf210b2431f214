/*
 * Exposes CodaPlayerModule.provideMoshi as the Moshi binding. The factory holds only the module
 * and forwards each get() call to it.
 */
package com.melrolia.codaplayer.dagger.global;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Scoped to CodaGlobalScope. The empty qualifier metadata means this Moshi binding is requested
 * without any qualifier.
 */
@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata
@DaggerGenerated
public final class CodaPlayerModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final CodaPlayerModule module;

  public CodaPlayerModule_ProvideMoshiFactory(CodaPlayerModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi(module);
  }

  public static CodaPlayerModule_ProvideMoshiFactory create(CodaPlayerModule module) {
    return new CodaPlayerModule_ProvideMoshiFactory(module);
  }

  /**
   * Throws a NullPointerException if provideMoshi returns null.
   */
  public static Moshi provideMoshi(CodaPlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
