/*
 * Exposes CodaPlayerModule.provideTimestampDateFormatter as a SimpleDateFormat binding. The
 * factory has no dependencies and keeps no state besides the module.
 */
package com.melrolia.codaplayer.dagger.global;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.text.SimpleDateFormat;

/**
 * No scope and no qualifier are recorded. get() calls the module again each time, so any sharing
 * of one formatter depends on what the module returns.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CodaPlayerModule_ProvideTimestampDateFormatterFactory implements Factory<SimpleDateFormat> {
  private final CodaPlayerModule module;

  public CodaPlayerModule_ProvideTimestampDateFormatterFactory(CodaPlayerModule module) {
    this.module = module;
  }

  @Override
  public SimpleDateFormat get() {
    return provideTimestampDateFormatter(module);
  }

  public static CodaPlayerModule_ProvideTimestampDateFormatterFactory create(
      CodaPlayerModule module) {
    return new CodaPlayerModule_ProvideTimestampDateFormatterFactory(module);
  }

  /**
   * A null formatter from the module is rejected here with a NullPointerException.
   */
  public static SimpleDateFormat provideTimestampDateFormatter(CodaPlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimestampDateFormatter());
  }
}
