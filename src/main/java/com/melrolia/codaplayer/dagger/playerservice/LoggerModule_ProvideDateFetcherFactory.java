/*
 * Supplies the DateFetcher from LoggerModule, a binding with no inputs. get() and the static
 * provideDateFetcher both end in the module call, wrapped in a non-null check that throws
 * NullPointerException when the module returns null.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.reporting.DateFetcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata
@DaggerGenerated
public final class LoggerModule_ProvideDateFetcherFactory implements Factory<DateFetcher> {
  /**
   * Module whose provideDateFetcher is called on each get(); this factory keeps no result of its
   * own.
   */
  private final LoggerModule module;

  public LoggerModule_ProvideDateFetcherFactory(LoggerModule module) {
    this.module = module;
  }

  @Override
  public DateFetcher get() {
    return provideDateFetcher(module);
  }

  public static LoggerModule_ProvideDateFetcherFactory create(LoggerModule module) {
    return new LoggerModule_ProvideDateFetcherFactory(module);
  }

  public static DateFetcher provideDateFetcher(LoggerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDateFetcher());
  }
}
