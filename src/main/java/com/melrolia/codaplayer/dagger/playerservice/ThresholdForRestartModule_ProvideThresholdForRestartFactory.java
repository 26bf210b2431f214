/*
 * Supplies the Named integer threshold for restart, taken unchanged from the module on each get()
 * call. The empty ScopeMetadata marks the binding as unscoped.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ThresholdForRestartModule_ProvideThresholdForRestartFactory implements Factory<Integer> {
  private final ThresholdForRestartModule module;

  public ThresholdForRestartModule_ProvideThresholdForRestartFactory(
      ThresholdForRestartModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideThresholdForRestart(module);
  }

  public static ThresholdForRestartModule_ProvideThresholdForRestartFactory create(
      ThresholdForRestartModule module) {
    return new ThresholdForRestartModule_ProvideThresholdForRestartFactory(module);
  }

  /**
   * Returns a primitive int with no null check, and get() boxes it into an Integer.
   */
  public static int provideThresholdForRestart(ThresholdForRestartModule module) {
    return module.provideThresholdForRestart();
  }
}
