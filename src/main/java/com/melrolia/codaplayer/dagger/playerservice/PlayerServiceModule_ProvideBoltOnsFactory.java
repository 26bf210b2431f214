/*
 * Produces the list of PlayerBoltOn objects for the player service through Dagger. get() pulls a
 * ReportingManager, an UpNextManager and a CodaQueueUploader from their providers. It hands them,
 * with the held PlayerServiceModule, to the static provideBoltOns. The module decides which of
 * these end up in the list and in what order; this class only forwards the three inputs and checks
 * that the list is not null.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.exoplayer.PlayerBoltOn;
import com.melrolia.codaplayer.queuesync.CodaQueueUploader;
import com.melrolia.codaplayer.reporting.ReportingManager;
import com.melrolia.codaplayer.upnext.UpNextManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class PlayerServiceModule_ProvideBoltOnsFactory implements Factory<List<PlayerBoltOn>> {
  private final PlayerServiceModule module;

  private final Provider<ReportingManager> reportingManagerProvider;

  private final Provider<UpNextManager> upNextManagerProvider;

  private final Provider<CodaQueueUploader> codaQueueUploaderProvider;

  public PlayerServiceModule_ProvideBoltOnsFactory(PlayerServiceModule module,
      Provider<ReportingManager> reportingManagerProvider,
      Provider<UpNextManager> upNextManagerProvider,
      Provider<CodaQueueUploader> codaQueueUploaderProvider) {
    this.module = module;
    this.reportingManagerProvider = reportingManagerProvider;
    this.upNextManagerProvider = upNextManagerProvider;
    this.codaQueueUploaderProvider = codaQueueUploaderProvider;
  }

  @Override
  public List<PlayerBoltOn> get() {
    // The providers are read in argument order each time, so the module is asked for a list again
    // on every call.
    return provideBoltOns(module, reportingManagerProvider.get(), upNextManagerProvider.get(), codaQueueUploaderProvider.get());
  }

  public static PlayerServiceModule_ProvideBoltOnsFactory create(PlayerServiceModule module,
      Provider<ReportingManager> reportingManagerProvider,
      Provider<UpNextManager> upNextManagerProvider,
      Provider<CodaQueueUploader> codaQueueUploaderProvider) {
    return new PlayerServiceModule_ProvideBoltOnsFactory(module, reportingManagerProvider, upNextManagerProvider, codaQueueUploaderProvider);
  }

  public static List<PlayerBoltOn> provideBoltOns(PlayerServiceModule instance,
      ReportingManager reportingManager, UpNextManager upNextManager,
      CodaQueueUploader codaQueueUploader) {
    // Only the list reference is checked, so an empty list passes.
    return Preconditions.checkNotNullFromProvides(instance.provideBoltOns(reportingManager, upNextManager, codaQueueUploader));
  }
}
