/*
 * Supplies the HandlerThread returned by CodaDatabaseModule.provideRealmThread, with no dependency
 * beyond the module itself. get forwards to the static provideRealmThread, which throws if the
 * module returns null.
 */
package com.melrolia.codaplayer.dagger.global;

import android.os.HandlerThread;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CodaDatabaseModule_ProvideRealmThreadFactory implements Factory<HandlerThread> {
  private final CodaDatabaseModule module;

  public CodaDatabaseModule_ProvideRealmThreadFactory(CodaDatabaseModule module) {
    this.module = module;
  }

  @Override
  public HandlerThread get() {
    // This class neither starts nor keeps the thread; each call runs the module method again, so a
    // single-instance guarantee has to come from outside it.
    return provideRealmThread(module);
  }

  public static CodaDatabaseModule_ProvideRealmThreadFactory create(CodaDatabaseModule module) {
    return new CodaDatabaseModule_ProvideRealmThreadFactory(module);
  }

  public static HandlerThread provideRealmThread(CodaDatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRealmThread());
  }
}
