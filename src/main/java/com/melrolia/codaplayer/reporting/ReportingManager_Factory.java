package com.melrolia.codaplayer.reporting;

import android.content.Context;
import com.melrolia.codaplayer.logging.Logger;
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;
import com.squareup.moshi.Moshi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import java.text.SimpleDateFormat;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReportingManager_Factory implements Factory<ReportingManager> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Function2<Integer, String, Unit>> errorReporterProvider;

  private final Provider<MutedListener> mutedListenerProvider;

  private final Provider<DateFetcher> dateFetcherProvider;

  private final Provider<SimpleDateFormat> dateFormatterProvider;

  private final Provider<CodaReadOnlyDatabase> codaDatabaseProvider;

  private final Provider<Context> contextProvider;

  public ReportingManager_Factory(Provider<Logger> loggerProvider, Provider<Moshi> moshiProvider,
      Provider<Function2<Integer, String, Unit>> errorReporterProvider,
      Provider<MutedListener> mutedListenerProvider, Provider<DateFetcher> dateFetcherProvider,
      Provider<SimpleDateFormat> dateFormatterProvider,
      Provider<CodaReadOnlyDatabase> codaDatabaseProvider, Provider<Context> contextProvider) {
    this.loggerProvider = loggerProvider;
    this.moshiProvider = moshiProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.mutedListenerProvider = mutedListenerProvider;
    this.dateFetcherProvider = dateFetcherProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.codaDatabaseProvider = codaDatabaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReportingManager get() {
    return newInstance(loggerProvider.get(), moshiProvider.get(), errorReporterProvider.get(), mutedListenerProvider.get(), dateFetcherProvider.get(), dateFormatterProvider.get(), codaDatabaseProvider.get(), contextProvider.get());
  }

  public static ReportingManager_Factory create(Provider<Logger> loggerProvider,
      Provider<Moshi> moshiProvider, Provider<Function2<Integer, String, Unit>> errorReporterProvider,
      Provider<MutedListener> mutedListenerProvider, Provider<DateFetcher> dateFetcherProvider,
      Provider<SimpleDateFormat> dateFormatterProvider,
      Provider<CodaReadOnlyDatabase> codaDatabaseProvider, Provider<Context> contextProvider) {
    return new ReportingManager_Factory(loggerProvider, moshiProvider, errorReporterProvider, mutedListenerProvider, dateFetcherProvider, dateFormatterProvider, codaDatabaseProvider, contextProvider);
  }

  public static ReportingManager newInstance(Logger logger, Moshi moshi,
      Function2<Integer, String, Unit> errorReporter, MutedListener mutedListener,
      DateFetcher dateFetcher, SimpleDateFormat dateFormatter, CodaReadOnlyDatabase codaDatabase,
      Context context) {
    return new ReportingManager(logger, moshi, errorReporter, mutedListener, dateFetcher, dateFormatter, codaDatabase, context);
  }
}
