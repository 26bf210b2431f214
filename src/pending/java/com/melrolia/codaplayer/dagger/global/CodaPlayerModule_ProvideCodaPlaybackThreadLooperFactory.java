/*
 * Exposes the module's playback-thread Looper through the Factory interface. get() calls the
 * static method, which asks the module for the Looper with no inputs and throws
 * NullPointerException if it is null.
 */
package com.melrolia.codaplayer.dagger.global;

import android.os.Looper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CodaPlayerModule_ProvideCodaPlaybackThreadLooperFactory implements Factory<Looper> {
  private final CodaPlayerModule module;

  /**
   * No dependencies are needed, so the factory holds only the module.
   */
  public CodaPlayerModule_ProvideCodaPlaybackThreadLooperFactory(CodaPlayerModule module) {
    this.module = module;
  }

  @Override
  public Looper get() {
    return provideCodaPlaybackThreadLooper(module);
  }

  public static CodaPlayerModule_ProvideCodaPlaybackThreadLooperFactory create(
      CodaPlayerModule module) {
    return new CodaPlayerModule_ProvideCodaPlaybackThreadLooperFactory(module);
  }

  public static Looper provideCodaPlaybackThreadLooper(CodaPlayerModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCodaPlaybackThreadLooper());
  }
}
