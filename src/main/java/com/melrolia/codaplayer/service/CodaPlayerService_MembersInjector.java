package com.melrolia.codaplayer.service;

import android.support.v4.media.session.MediaSessionCompat;
import com.melrolia.codaplayer.CodaQueue;
import com.melrolia.codaplayer.exoplayer.PlayerBoltOn;
import com.melrolia.codaplayer.exoplayer.PlayerBoltOnAttacher;
import com.melrolia.codaplayer.images.ImageManager;
import com.melrolia.codaplayer.mediabrowsermanager.MediaBrowserManager;
import com.melrolia.codaplayer.mediabrowsermanager.MediaItemsProvider;
import com.melrolia.codaplayer.mediaplayer.CastManager;
import com.melrolia.codaplayer.mediaplayer.MediaPlayer;
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;
import com.melrolia.codaplayer.model.OnDemandItemUpdater;
import com.melrolia.codaplayer.networking.OnDemandItemFetcher;
import com.melrolia.codaplayer.queuesync.QueueSyncManager;
import com.melrolia.codaplayer.reporting.MutedListener;
import com.melrolia.codaplayer.video.VideoConnector;
import com.melrolia.codaplayer.video.VideoVisibleBroadcaster;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import java.util.List;
import javax.inject.Named;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CodaPlayerService_MembersInjector implements MembersInjector<CodaPlayerService> {
  private final Provider<MediaPlayer> mediaPlayerProvider;

  private final Provider<CodaQueue> queueProvider;

  private final Provider<MediaSessionCompat> mediaSessionProvider;

  private final Provider<List<PlayerBoltOn>> boltOnsProvider;

  private final Provider<PlayerBoltOnAttacher> boltOnAttacherProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<ImageManager> imageManagerProvider;

  private final Provider<CodaNotificationManager> notificationManagerProvider;

  private final Provider<MutedListener> mutedListenerProvider;

  private final Provider<VideoVisibleBroadcaster> videoVisibleBroadcasterProvider;

  private final Provider<VideoConnector> videoConnectorProvider;

  private final Provider<CodaReadOnlyDatabase> codaDatabaseProvider;

  private final Provider<MediaBrowserManager> mediaBrowserManagerProvider;

  private final Provider<MediaItemsProvider> mediaItemsProviderProvider;

  private final Provider<OnDemandItemFetcher> onDemandItemFetcherProvider;

  private final Provider<String> rootThumbnailUrlProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Job> jobProvider;

  private final Provider<QueueSyncManager> queueSyncManagerProvider;

  private final Provider<OnDemandItemUpdater> onDemandItemUpdaterProvider;

  public CodaPlayerService_MembersInjector(Provider<MediaPlayer> mediaPlayerProvider,
      Provider<CodaQueue> queueProvider,
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<List<PlayerBoltOn>> boltOnsProvider,
      Provider<PlayerBoltOnAttacher> boltOnAttacherProvider,
      Provider<CastManager> castManagerProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<CodaNotificationManager> notificationManagerProvider,
      Provider<MutedListener> mutedListenerProvider,
      Provider<VideoVisibleBroadcaster> videoVisibleBroadcasterProvider,
      Provider<VideoConnector> videoConnectorProvider,
      Provider<CodaReadOnlyDatabase> codaDatabaseProvider,
      Provider<MediaBrowserManager> mediaBrowserManagerProvider,
      Provider<MediaItemsProvider> mediaItemsProviderProvider,
      Provider<OnDemandItemFetcher> onDemandItemFetcherProvider,
      Provider<String> rootThumbnailUrlProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Job> jobProvider,
      Provider<QueueSyncManager> queueSyncManagerProvider,
      Provider<OnDemandItemUpdater> onDemandItemUpdaterProvider) {
    this.mediaPlayerProvider = mediaPlayerProvider;
    this.queueProvider = queueProvider;
    this.mediaSessionProvider = mediaSessionProvider;
    this.boltOnsProvider = boltOnsProvider;
    this.boltOnAttacherProvider = boltOnAttacherProvider;
    this.castManagerProvider = castManagerProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.mutedListenerProvider = mutedListenerProvider;
    this.videoVisibleBroadcasterProvider = videoVisibleBroadcasterProvider;
    this.videoConnectorProvider = videoConnectorProvider;
    this.codaDatabaseProvider = codaDatabaseProvider;
    this.mediaBrowserManagerProvider = mediaBrowserManagerProvider;
    this.mediaItemsProviderProvider = mediaItemsProviderProvider;
    this.onDemandItemFetcherProvider = onDemandItemFetcherProvider;
    this.rootThumbnailUrlProvider = rootThumbnailUrlProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.jobProvider = jobProvider;
    this.queueSyncManagerProvider = queueSyncManagerProvider;
    this.onDemandItemUpdaterProvider = onDemandItemUpdaterProvider;
  }

  public static MembersInjector<CodaPlayerService> create(Provider<MediaPlayer> mediaPlayerProvider,
      Provider<CodaQueue> queueProvider,
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<List<PlayerBoltOn>> boltOnsProvider,
      Provider<PlayerBoltOnAttacher> boltOnAttacherProvider,
      Provider<CastManager> castManagerProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<CodaNotificationManager> notificationManagerProvider,
      Provider<MutedListener> mutedListenerProvider,
      Provider<VideoVisibleBroadcaster> videoVisibleBroadcasterProvider,
      Provider<VideoConnector> videoConnectorProvider,
      Provider<CodaReadOnlyDatabase> codaDatabaseProvider,
      Provider<MediaBrowserManager> mediaBrowserManagerProvider,
      Provider<MediaItemsProvider> mediaItemsProviderProvider,
      Provider<OnDemandItemFetcher> onDemandItemFetcherProvider,
      Provider<String> rootThumbnailUrlProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Job> jobProvider,
      Provider<QueueSyncManager> queueSyncManagerProvider,
      Provider<OnDemandItemUpdater> onDemandItemUpdaterProvider) {
    return new CodaPlayerService_MembersInjector(mediaPlayerProvider, queueProvider, mediaSessionProvider, boltOnsProvider, boltOnAttacherProvider, castManagerProvider, imageManagerProvider, notificationManagerProvider, mutedListenerProvider, videoVisibleBroadcasterProvider, videoConnectorProvider, codaDatabaseProvider, mediaBrowserManagerProvider, mediaItemsProviderProvider, onDemandItemFetcherProvider, rootThumbnailUrlProvider, coroutineScopeProvider, jobProvider, queueSyncManagerProvider, onDemandItemUpdaterProvider);
  }

  @Override
  public void injectMembers(CodaPlayerService instance) {
    injectMediaPlayer(instance, mediaPlayerProvider.get());
    injectQueue(instance, queueProvider.get());
    injectMediaSession(instance, mediaSessionProvider.get());
    injectBoltOns(instance, boltOnsProvider.get());
    injectBoltOnAttacher(instance, boltOnAttacherProvider.get());
    injectCastManager(instance, castManagerProvider.get());
    injectImageManager(instance, imageManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectMutedListener(instance, mutedListenerProvider.get());
    injectVideoVisibleBroadcaster(instance, videoVisibleBroadcasterProvider.get());
    injectVideoConnector(instance, videoConnectorProvider.get());
    injectCodaDatabase(instance, codaDatabaseProvider.get());
    injectMediaBrowserManager(instance, mediaBrowserManagerProvider.get());
    injectMediaItemsProvider(instance, mediaItemsProviderProvider.get());
    injectOnDemandItemFetcher(instance, onDemandItemFetcherProvider.get());
    injectRootThumbnailUrl(instance, rootThumbnailUrlProvider.get());
    injectCoroutineScope(instance, coroutineScopeProvider.get());
    injectJob(instance, jobProvider.get());
    injectQueueSyncManager(instance, queueSyncManagerProvider.get());
    injectOnDemandItemUpdater(instance, onDemandItemUpdaterProvider.get());
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.mediaPlayer")
  public static void injectMediaPlayer(CodaPlayerService instance, MediaPlayer mediaPlayer) {
    instance.mediaPlayer = mediaPlayer;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.queue")
  public static void injectQueue(CodaPlayerService instance, CodaQueue queue) {
    instance.queue = queue;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.mediaSession")
  public static void injectMediaSession(CodaPlayerService instance, MediaSessionCompat mediaSession) {
    instance.mediaSession = mediaSession;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.boltOns")
  public static void injectBoltOns(CodaPlayerService instance, List<PlayerBoltOn> boltOns) {
    instance.boltOns = boltOns;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.boltOnAttacher")
  public static void injectBoltOnAttacher(CodaPlayerService instance, PlayerBoltOnAttacher boltOnAttacher) {
    instance.boltOnAttacher = boltOnAttacher;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.castManager")
  public static void injectCastManager(CodaPlayerService instance, CastManager castManager) {
    instance.castManager = castManager;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.imageManager")
  public static void injectImageManager(CodaPlayerService instance, ImageManager imageManager) {
    instance.imageManager = imageManager;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.notificationManager")
  public static void injectNotificationManager(CodaPlayerService instance, CodaNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.mutedListener")
  public static void injectMutedListener(CodaPlayerService instance, MutedListener mutedListener) {
    instance.mutedListener = mutedListener;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.videoVisibleBroadcaster")
  public static void injectVideoVisibleBroadcaster(CodaPlayerService instance, VideoVisibleBroadcaster videoVisibleBroadcaster) {
    instance.videoVisibleBroadcaster = videoVisibleBroadcaster;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.videoConnector")
  public static void injectVideoConnector(CodaPlayerService instance, VideoConnector videoConnector) {
    instance.videoConnector = videoConnector;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.codaDatabase")
  public static void injectCodaDatabase(CodaPlayerService instance, CodaReadOnlyDatabase codaDatabase) {
    instance.codaDatabase = codaDatabase;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.mediaBrowserManager")
  public static void injectMediaBrowserManager(CodaPlayerService instance, MediaBrowserManager mediaBrowserManager) {
    instance.mediaBrowserManager = mediaBrowserManager;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.mediaItemsProvider")
  public static void injectMediaItemsProvider(CodaPlayerService instance, MediaItemsProvider mediaItemsProvider) {
    instance.mediaItemsProvider = mediaItemsProvider;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.onDemandItemFetcher")
  public static void injectOnDemandItemFetcher(CodaPlayerService instance, OnDemandItemFetcher onDemandItemFetcher) {
    instance.onDemandItemFetcher = onDemandItemFetcher;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.rootThumbnailUrl")
  @Named("THUMBNAILS_ENDPOINT")
  public static void injectRootThumbnailUrl(CodaPlayerService instance, String rootThumbnailUrl) {
    instance.rootThumbnailUrl = rootThumbnailUrl;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.coroutineScope")
  @Named("CodaPlayerServiceCoroutine")
  public static void injectCoroutineScope(CodaPlayerService instance, CoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.job")
  @Named("CodaPlayerServiceJob")
  public static void injectJob(CodaPlayerService instance, Job job) {
    instance.job = job;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.queueSyncManager")
  public static void injectQueueSyncManager(CodaPlayerService instance, QueueSyncManager queueSyncManager) {
    instance.queueSyncManager = queueSyncManager;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.service.CodaPlayerService.onDemandItemUpdater")
  public static void injectOnDemandItemUpdater(CodaPlayerService instance, OnDemandItemUpdater onDemandItemUpdater) {
    instance.onDemandItemUpdater = onDemandItemUpdater;
  }
}
