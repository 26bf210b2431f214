/*
 * Wires the player's object graph with Dagger: a builder collects module instances, the root
 * component turns them into providers, and two child components, one for the player service and
 * one for the download service, build on those providers. Bindings wrapped in DoubleCheck.provider
 * are created on their first get() and then reused for the life of the component that owns them;
 * unwrapped providers call their module method again on every get(). Each child build() makes a
 * new child with its own cached objects, while whatever a child reads through
 * codaGlobalComponentImpl is shared with the root, with the other child and with the injected
 * views. Providers are assigned in dependency order, because every factory captures the provider
 * objects passed to it when it is created.
 */
package com.melrolia.codaplayer.dagger.global;

import android.app.PendingIntent;
import android.content.Context;
import android.os.HandlerThread;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.lifecycle.MutableLiveData;

import com.apollographql.apollo3.ApolloClient;
import com.apollographql.apollo3.cache.normalized.api.NormalizedCacheFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.melrolia.codaplayer.CodaPlayer;
import com.melrolia.codaplayer.CodaPlayerListeners;
import com.melrolia.codaplayer.CodaQueue;
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceComponent;
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceModule;
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceModule_ProvideCodaDownloadListenerFactory;
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceModule_ProvideCodaReadWriteDatabaseFactory;
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceModule_ProvideCoroutineScopeFactory;
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceModule_ProvideDownloadNotificationHelperFactory;
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceModule_ProvideJobFactory;
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceModule_ProvideSchedulerFactory;
import com.melrolia.codaplayer.dagger.playerservice.BoltOnAttacherModule;
import com.melrolia.codaplayer.dagger.playerservice.BoltOnAttacherModule_ProvideBoltOnAttacherFactory;
import com.melrolia.codaplayer.dagger.playerservice.BoltOnAttacherModule_ProvideCodaQueueUploaderFactory;
import com.melrolia.codaplayer.dagger.playerservice.ErrorReporterModule;
import com.melrolia.codaplayer.dagger.playerservice.ErrorReporterModule_ProvideErrorReporterFactory;
import com.melrolia.codaplayer.dagger.playerservice.GraphQLModule;
import com.melrolia.codaplayer.dagger.playerservice.GraphQLModule_ProvidePlayerQueueUploaderFactory;
import com.melrolia.codaplayer.dagger.playerservice.GraphQLModule_ProvideServerQueueRetrieverFactory;
import com.melrolia.codaplayer.dagger.playerservice.GraphQLModule_ProvideUpNextRetrieverFactory;
import com.melrolia.codaplayer.dagger.playerservice.LoggerModule;
import com.melrolia.codaplayer.dagger.playerservice.LoggerModule_ProvideDateFetcherFactory;
import com.melrolia.codaplayer.dagger.playerservice.LoggerModule_ProvideLogFilePathFactory;
import com.melrolia.codaplayer.dagger.playerservice.LoggerModule_ProvideLogPersisterFactory;
import com.melrolia.codaplayer.dagger.playerservice.LoggerModule_ProvideLogUploaderFactory;
import com.melrolia.codaplayer.dagger.playerservice.LoggerModule_ProvideLoggerFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceComponent;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideAudioAttributesFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideAudioPlayerFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideBoltOnsFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideCodaNotificationManagerFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideCodaPlayerServiceFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideCodaQueueFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideCodaReadWriteDatabaseFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideCoroutineScopeFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideDeviceMutedListenerFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideExoPlayerFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideJobFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideMediaBrowserManagerFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideMediaButtonReceiverPendingIntentFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideMediaItemsProviderFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideMediaSessionFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideOnDemandItemFetcherFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideOnDemandItemsUpdaterFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvidePackageValidatorFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideQueueSyncLiveDataFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideQueueSyncManagerFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideSessionActivityPendingIntentFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideSessionTokenFactory;
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule_ProvideVideoConnectorFactory;
import com.melrolia.codaplayer.dagger.playerservice.ThresholdForRestartModule;
import com.melrolia.codaplayer.dagger.playerservice.ThresholdForRestartModule_ProvideThresholdForRestartFactory;
import com.melrolia.codaplayer.downloads.CloudcastLookup;
import com.melrolia.codaplayer.downloads.CodaDownloadListener;
import com.melrolia.codaplayer.downloads.CodaDownloadService;
import com.melrolia.codaplayer.downloads.CodaDownloadServiceConnection;
import com.melrolia.codaplayer.downloads.CodaDownloadService_MembersInjector;
import com.melrolia.codaplayer.exoplayer.MediaSourceFactory;
import com.melrolia.codaplayer.exoplayer.PlayerBoltOn;
import com.melrolia.codaplayer.exoplayer.PlayerBoltOnAttacher;
import com.melrolia.codaplayer.images.ImageManager;
import com.melrolia.codaplayer.logging.LogPersister;
import com.melrolia.codaplayer.logging.LogUploader;
import com.melrolia.codaplayer.logging.Logger;
import com.melrolia.codaplayer.mediabrowsermanager.MediaBrowserManager;
import com.melrolia.codaplayer.mediabrowsermanager.MediaItemsProvider;
import com.melrolia.codaplayer.mediabrowsermanager.PackageValidator;
import com.melrolia.codaplayer.mediaplayer.CastManager;
import com.melrolia.codaplayer.mediaplayer.MediaPlayer;
import com.melrolia.codaplayer.model.CodaDatabaseMigration;
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;
import com.melrolia.codaplayer.model.CodaReadWriteDatabase;
import com.melrolia.codaplayer.model.OnDemandItemUpdater;
import com.melrolia.codaplayer.networking.OnDemandItemFetcher;
import com.melrolia.codaplayer.queuesync.CodaQueueUploader;
import com.melrolia.codaplayer.queuesync.QueueRetriever;
import com.melrolia.codaplayer.queuesync.QueueSyncManager;
import com.melrolia.codaplayer.queuesync.server.PlayerQueueUploader;
import com.melrolia.codaplayer.reporting.DateFetcher;
import com.melrolia.codaplayer.reporting.MutedListener;
import com.melrolia.codaplayer.reporting.ReportingManager;
import com.melrolia.codaplayer.reporting.ReportingManager_Factory;
import com.melrolia.codaplayer.service.CodaNotificationManager;
import com.melrolia.codaplayer.service.CodaPlayerService;
import com.melrolia.codaplayer.service.CodaPlayerServiceConnection;
import com.melrolia.codaplayer.service.CodaPlayerService_MembersInjector;
import com.melrolia.codaplayer.upnext.UpNextManager;
import com.melrolia.codaplayer.upnext.UpNextManager_Factory;
import com.melrolia.codaplayer.upnext.UpNextRetriever;
import com.melrolia.codaplayer.video.CodaPlayerVideoView;
import com.melrolia.codaplayer.video.CodaPlayerVideoViewNoControls;
import com.melrolia.codaplayer.video.CodaPlayerVideoViewNoControls_MembersInjector;
import com.melrolia.codaplayer.video.CodaPlayerVideoView_MembersInjector;
import com.melrolia.codaplayer.video.DeviceOrientationDispatcher;
import com.melrolia.codaplayer.video.VideoConnector;
import com.melrolia.codaplayer.video.VideoVisibleBroadcaster;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCodaGlobalComponent {
  // The constructor is private, so the class itself is never instantiated and builder() is the
  // only way in.
  private DaggerCodaGlobalComponent() {
  }

  // Returns a new Builder on every call, so module settings given for one graph never carry over
  // into another.
  public static Builder builder() {
    return new Builder();
  }

  // Collects module instances before the root component exists. Calling the same setter twice
  // keeps only the last module. Seven modules must be set or build() throws: CodaPlayerModule,
  // CodaDatabaseModule, CodaDownloadServiceConnectionModule, NetworkModule,
  // ExoPlayerDependenciesModule, DirectoriesModule and UtilsModule. The other four fall back to
  // no-argument instances.
  public static final class Builder {
    private CodaPlayerModule codaPlayerModule;

    private CodaDatabaseModule codaDatabaseModule;

    private CodaPlayerServiceConnectionModule codaPlayerServiceConnectionModule;

    private CodaDownloadServiceConnectionModule codaDownloadServiceConnectionModule;

    private NetworkModule networkModule;

    private ExoPlayerDependenciesModule exoPlayerDependenciesModule;

    private MediaSourceModule mediaSourceModule;

    private CastModule castModule;

    private DirectoriesModule directoriesModule;

    private CacheDataSourceModule cacheDataSourceModule;

    private UtilsModule utilsModule;

    private Builder() {
    }

    /**
     * Each setter rejects null at once through checkNotNull, which throws NullPointerException. A
     * null module therefore fails at the call site and is never silently replaced by a default in
     * build().
     */
    public Builder codaPlayerModule(CodaPlayerModule codaPlayerModule) {
      this.codaPlayerModule = Preconditions.checkNotNull(codaPlayerModule);
      return this;
    }

    public Builder codaDatabaseModule(CodaDatabaseModule codaDatabaseModule) {
      this.codaDatabaseModule = Preconditions.checkNotNull(codaDatabaseModule);
      return this;
    }

    public Builder codaPlayerServiceConnectionModule(
        CodaPlayerServiceConnectionModule codaPlayerServiceConnectionModule) {
      this.codaPlayerServiceConnectionModule = Preconditions.checkNotNull(codaPlayerServiceConnectionModule);
      return this;
    }

    public Builder codaDownloadServiceConnectionModule(
        CodaDownloadServiceConnectionModule codaDownloadServiceConnectionModule) {
      this.codaDownloadServiceConnectionModule = Preconditions.checkNotNull(codaDownloadServiceConnectionModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder exoPlayerDependenciesModule(
        ExoPlayerDependenciesModule exoPlayerDependenciesModule) {
      this.exoPlayerDependenciesModule = Preconditions.checkNotNull(exoPlayerDependenciesModule);
      return this;
    }

    public Builder mediaSourceModule(MediaSourceModule mediaSourceModule) {
      this.mediaSourceModule = Preconditions.checkNotNull(mediaSourceModule);
      return this;
    }

    public Builder castModule(CastModule castModule) {
      this.castModule = Preconditions.checkNotNull(castModule);
      return this;
    }

    public Builder directoriesModule(DirectoriesModule directoriesModule) {
      this.directoriesModule = Preconditions.checkNotNull(directoriesModule);
      return this;
    }

    public Builder cacheDataSourceModule(CacheDataSourceModule cacheDataSourceModule) {
      this.cacheDataSourceModule = Preconditions.checkNotNull(cacheDataSourceModule);
      return this;
    }

    public Builder utilsModule(UtilsModule utilsModule) {
      this.utilsModule = Preconditions.checkNotNull(utilsModule);
      return this;
    }

    /**
     * Checks the required modules in the order listed. checkBuilderRequirement throws
     * IllegalStateException naming the first module left unset. For example, a builder given only
     * codaPlayerModule(...) fails on CodaDatabaseModule and never reaches the network check.
     * Optional modules left null are replaced by new instances before the root is constructed, so
     * the root always receives eleven non-null modules.
     */
    public CodaGlobalComponent build() {
      Preconditions.checkBuilderRequirement(codaPlayerModule, CodaPlayerModule.class);
      Preconditions.checkBuilderRequirement(codaDatabaseModule, CodaDatabaseModule.class);
      // CodaPlayerServiceConnectionModule, MediaSourceModule, CastModule and CacheDataSourceModule
      // are defaulted this way. A module that was passed in explicitly is kept as given.
      if (codaPlayerServiceConnectionModule == null) {
        this.codaPlayerServiceConnectionModule = new CodaPlayerServiceConnectionModule();
      }
      Preconditions.checkBuilderRequirement(codaDownloadServiceConnectionModule, CodaDownloadServiceConnectionModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      Preconditions.checkBuilderRequirement(exoPlayerDependenciesModule, ExoPlayerDependenciesModule.class);
      if (mediaSourceModule == null) {
        this.mediaSourceModule = new MediaSourceModule();
      }
      if (castModule == null) {
        this.castModule = new CastModule();
      }
      Preconditions.checkBuilderRequirement(directoriesModule, DirectoriesModule.class);
      if (cacheDataSourceModule == null) {
        this.cacheDataSourceModule = new CacheDataSourceModule();
      }
      Preconditions.checkBuilderRequirement(utilsModule, UtilsModule.class);
      return new CodaGlobalComponentImpl(codaPlayerModule, codaDatabaseModule, codaPlayerServiceConnectionModule, codaDownloadServiceConnectionModule, networkModule, exoPlayerDependenciesModule, mediaSourceModule, castModule, directoriesModule, cacheDataSourceModule, utilsModule);
    }
  }

  // Builder for the download-service child. It keeps the root it came from so that the child can
  // read the root's cached providers, such as the read-only database, the Realm dispatcher and the
  // DownloadManager.
  private static final class DownloadServiceComponentBuilder implements DownloadServiceComponent.Builder {
    private final CodaGlobalComponentImpl codaGlobalComponentImpl;

    private DownloadServiceModule downloadServiceModule;

    private DownloadServiceComponentBuilder(CodaGlobalComponentImpl codaGlobalComponentImpl) {
      this.codaGlobalComponentImpl = codaGlobalComponentImpl;
    }

    @Override
    public DownloadServiceComponentBuilder downloadServiceModule(
        DownloadServiceModule downloadServiceModule) {
      this.downloadServiceModule = Preconditions.checkNotNull(downloadServiceModule);
      return this;
    }

    @Override
    public DownloadServiceComponent build() {
      // DownloadServiceModule has no default, so build() without it throws IllegalStateException.
      // Each successful call creates a separate child whose cached objects are not shared with
      // earlier children.
      Preconditions.checkBuilderRequirement(downloadServiceModule, DownloadServiceModule.class);
      return new DownloadServiceComponentImpl(codaGlobalComponentImpl, downloadServiceModule);
    }
  }

  // Builder for the player-service child. Only three of the child's six modules can be supplied
  // here; BoltOnAttacherModule, ErrorReporterModule and ThresholdForRestartModule are always new
  // no-argument instances created inside build().
  private static final class PlayerServiceComponentBuilder implements PlayerServiceComponent.Builder {
    private final CodaGlobalComponentImpl codaGlobalComponentImpl;

    private PlayerServiceModule playerServiceModule;

    private GraphQLModule graphQLModule;

    private LoggerModule loggerModule;

    private PlayerServiceComponentBuilder(CodaGlobalComponentImpl codaGlobalComponentImpl) {
      this.codaGlobalComponentImpl = codaGlobalComponentImpl;
    }

    @Override
    public PlayerServiceComponentBuilder playerServiceModule(
        PlayerServiceModule playerServiceModule) {
      this.playerServiceModule = Preconditions.checkNotNull(playerServiceModule);
      return this;
    }

    @Override
    public PlayerServiceComponentBuilder graphQLModule(GraphQLModule graphQLModule) {
      this.graphQLModule = Preconditions.checkNotNull(graphQLModule);
      return this;
    }

    @Override
    public PlayerServiceComponentBuilder loggerModule(LoggerModule loggerModule) {
      this.loggerModule = Preconditions.checkNotNull(loggerModule);
      return this;
    }

    @Override
    public PlayerServiceComponent build() {
      // PlayerServiceModule and LoggerModule are required, and build() throws
      // IllegalStateException if either is missing. GraphQLModule falls back to a new default.
      // Calling build() twice on the same builder yields two independent children that share only
      // what they read from the root.
      Preconditions.checkBuilderRequirement(playerServiceModule, PlayerServiceModule.class);
      if (graphQLModule == null) {
        this.graphQLModule = new GraphQLModule();
      }
      Preconditions.checkBuilderRequirement(loggerModule, LoggerModule.class);
      return new PlayerServiceComponentImpl(codaGlobalComponentImpl, playerServiceModule, graphQLModule, loggerModule, new BoltOnAttacherModule(), new ErrorReporterModule(), new ThresholdForRestartModule());
    }
  }

  // Root component. It holds one provider field per binding. Only networkModule and
  // mediaSourceModule are also kept as module fields, because code that runs after construction
  // (the thumbnail injection and the media source helpers) calls methods on those modules
  // directly.
  private static final class CodaGlobalComponentImpl implements CodaGlobalComponent {
    private final NetworkModule networkModule;

    private final MediaSourceModule mediaSourceModule;

    /**
     * Self reference handed to each child builder, so children reach the root's provider fields
     * through it.
     */
    private final CodaGlobalComponentImpl codaGlobalComponentImpl = this;

    /**
     * Every provider field is assigned exactly once, inside initialize(), before the constructor
     * returns. Children read several of these fields directly, so renaming or removing one affects
     * the child classes below.
     */
    private Provider<Context> provideContextProvider;

    private Provider<CoroutineScope> provideCoroutineScopeProvider;

    private Provider<DatabaseProvider> provideDatabaseProvider;

    private Provider<File> provideDownloadDirectoryProvider;

    private Provider<Cache> provideDownloadsCacheProvider;

    private Provider<CacheKeyFactory> provideDownloadsCacheKeyFactoryProvider;

    private Provider<File> provideStreamsDirectoryProvider;

    private Provider<Cache> provideStreamsCacheProvider;

    private Provider<CacheKeyFactory> provideStreamsCacheKeyFactoryProvider;

    /**
     * This cached factory feeds the progressive and DASH source factories and the DownloadManager,
     * so playback and downloads use the same instance and the same downloads cache.
     */
    private Provider<CacheDataSource.Factory> provideDownloadCacheDataSourceFactoryProvider;

    private Provider<CodaDatabaseMigration> provideDatabaseMigrationProvider;

    private Provider<File> provideImagesPathProvider;

    private Provider<ImageManager> provideImageManagerProvider;

    private Provider<Interceptor> provideOkHttpInterceptorProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<String> provideThumbnailsEndpointProvider;

    private Provider<CoroutineDispatcher> provideRealmDispatcherProvider;

    private Provider<HandlerThread> provideRealmThreadProvider;

    private Provider<File> provideRealmDirectoryProvider;

    private Provider<RealmConfiguration> provideRealmConfigurationProvider;

    /**
     * Not wrapped in DoubleCheck, so every get() calls the module for a Realm again. Here its only
     * consumer is the cached read-only database.
     */
    private Provider<Realm> provideRealmProvider;

    private Provider<CodaReadOnlyDatabase> provideCodaReadOnlyDatabaseProvider;

    private Provider<CodaPlayerListeners> provideCodaPlayerListenersProvider;

    /**
     * Also uncached. The cached CodaPlayer is its only consumer in this component, so the
     * connection is requested once, when CodaPlayer is first built.
     */
    private Provider<CodaDownloadServiceConnection> provideDownloadServiceConnectionProvider;

    private Provider<CodaPlayerServiceConnection> provideCodaPlayerServiceConnectionProvider;

    private Provider<CodaPlayer> provideCodaPlayerProvider;

    private Provider<CastManager> provideCastManagerProvider;

    private Provider<String> provideBaseGraphQLEndpointProvider;

    private Provider<NormalizedCacheFactory> provideApolloCacheProvider;

    private Provider<ApolloClient> provideApolloClientProvider;

    private Provider<DeviceOrientationDispatcher> provideDeviceOrientationDispatcherProvider;

    private Provider<VideoVisibleBroadcaster> provideVideoVisibleBroadcasterProvider;

    private Provider<DataSource.Factory> provideDataSourceFactoryProvider;

    private Provider<DataSource.Factory> provideStreamCacheDataSourceFactoryProvider;

    private Provider<ProgressiveMediaSource.Factory> provideProgressiveMediaSourceFactoryProvider;

    private Provider<DashMediaSource.Factory> provideDashMediaSourceFactoryProvider;

    private Provider<HlsMediaSource.Factory> provideHlsMediaSourceFactoryProvider;

    /**
     * Uncached: each get() builds a MediaSourceFactory from new progressive, DASH and HLS
     * factories, although those share the cached data source factories underneath.
     */
    private Provider<MediaSourceFactory> provideMediaSourceFactoryProvider;

    private Provider<CloudcastLookup> provideCloudcastLookupProvider;

    private Provider<Moshi> provideMoshiProvider;

    private Provider<String> provideReportingEndpointProvider;

    /**
     * Uncached, so each consumer (ReportingManager, the server queue retriever and the queue sync
     * manager in the player child) gets its own result from the module method instead of one
     * shared formatter.
     */
    private Provider<SimpleDateFormat> provideTimestampDateFormatterProvider;

    private Provider<DownloadManager> provideDownloadManagerProvider;

    /**
     * Stores the two modules needed after construction and then runs initialize(). When the
     * constructor returns every provider exists, but nothing has been built yet, because cached
     * bindings are created lazily on first get().
     */
    private CodaGlobalComponentImpl(CodaPlayerModule codaPlayerModuleParam,
        CodaDatabaseModule codaDatabaseModuleParam,
        CodaPlayerServiceConnectionModule codaPlayerServiceConnectionModuleParam,
        CodaDownloadServiceConnectionModule codaDownloadServiceConnectionModuleParam,
        NetworkModule networkModuleParam, ExoPlayerDependenciesModule exoPlayerDependenciesModuleParam,
        MediaSourceModule mediaSourceModuleParam, CastModule castModuleParam,
        DirectoriesModule directoriesModuleParam, CacheDataSourceModule cacheDataSourceModuleParam,
        UtilsModule utilsModuleParam) {
      this.networkModule = networkModuleParam;
      this.mediaSourceModule = mediaSourceModuleParam;
      initialize(codaPlayerModuleParam, codaDatabaseModuleParam, codaPlayerServiceConnectionModuleParam, codaDownloadServiceConnectionModuleParam, networkModuleParam, exoPlayerDependenciesModuleParam, mediaSourceModuleParam, castModuleParam, directoriesModuleParam, cacheDataSourceModuleParam, utilsModuleParam);

    }

    /**
     * Assigns providers in dependency order. Each create(...) stores the provider objects it
     * receives, so a field must be assigned before any line passes it on. Moving a line above its
     * dependencies would hand the factory a null provider, and the failure would only show up on
     * first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final CodaPlayerModule codaPlayerModuleParam,
        final CodaDatabaseModule codaDatabaseModuleParam,
        final CodaPlayerServiceConnectionModule codaPlayerServiceConnectionModuleParam,
        final CodaDownloadServiceConnectionModule codaDownloadServiceConnectionModuleParam,
        final NetworkModule networkModuleParam,
        final ExoPlayerDependenciesModule exoPlayerDependenciesModuleParam,
        final MediaSourceModule mediaSourceModuleParam, final CastModule castModuleParam,
        final DirectoriesModule directoriesModuleParam,
        final CacheDataSourceModule cacheDataSourceModuleParam,
        final UtilsModule utilsModuleParam) {
      // Context and the root coroutine scope are cached here and then reused by every root binding
      // and child binding that asks for them.
      this.provideContextProvider = DoubleCheck.provider(CodaPlayerModule_ProvideContextFactory.create(codaPlayerModuleParam));
      this.provideCoroutineScopeProvider = DoubleCheck.provider(CodaPlayerModule_ProvideCoroutineScopeFactory.create(codaPlayerModuleParam));
      // The player service connection is built from the shared Context and the root scope, so it
      // sees the same instances as CodaPlayer and the views.
      this.provideCodaPlayerServiceConnectionProvider = DoubleCheck.provider(CodaPlayerServiceConnectionModule_ProvideCodaPlayerServiceConnectionFactory.create(codaPlayerServiceConnectionModuleParam, provideContextProvider, provideCoroutineScopeProvider));
      // The Realm thread feeds the Realm dispatcher. That dispatcher is reused by the read-only
      // database and by the download child's coroutine scope.
      this.provideRealmThreadProvider = DoubleCheck.provider(CodaDatabaseModule_ProvideRealmThreadFactory.create(codaDatabaseModuleParam));
      this.provideRealmDispatcherProvider = DoubleCheck.provider(CodaDatabaseModule_ProvideRealmDispatcherFactory.create(codaDatabaseModuleParam, provideRealmThreadProvider));
      this.provideRealmDirectoryProvider = DoubleCheck.provider(DirectoriesModule_ProvideRealmDirectoryFactory.create(directoriesModuleParam));
      this.provideOkHttpInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpInterceptorFactory.create(networkModuleParam));
      // A single OkHttp client, built with the interceptor, is shared by the image manager, the
      // Apollo client and the player child's log uploader.
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideOkHttpInterceptorProvider));
      this.provideThumbnailsEndpointProvider = NetworkModule_ProvideThumbnailsEndpointFactory.create(networkModuleParam);
      this.provideImagesPathProvider = CodaPlayerModule_ProvideImagesPathFactory.create(codaPlayerModuleParam);
      // The image manager needs the OkHttp client, the thumbnails endpoint, the images path and
      // the root scope. The endpoint and path providers are uncached, so they are read at the
      // moment the image manager is first built.
      this.provideImageManagerProvider = DoubleCheck.provider(CodaPlayerModule_ProvideImageManagerFactory.create(codaPlayerModuleParam, provideOkHttpClientProvider, provideThumbnailsEndpointProvider, provideImagesPathProvider, provideCoroutineScopeProvider));
      // Database migration depends on the image manager, so the first request for the Realm
      // configuration also builds the image manager, the OkHttp client and the interceptor, in
      // that nested order.
      this.provideDatabaseMigrationProvider = DoubleCheck.provider(CodaDatabaseModule_ProvideDatabaseMigrationFactory.create(codaDatabaseModuleParam, provideImageManagerProvider));
      this.provideRealmConfigurationProvider = DoubleCheck.provider(CodaDatabaseModule_ProvideRealmConfigurationFactory.create(codaDatabaseModuleParam, provideRealmDirectoryProvider, provideDatabaseMigrationProvider));
      // The Realm chain runs from Realm to configuration (directory plus migration) and uses the
      // Realm dispatcher. Because Realm itself is uncached, only the configuration and the
      // migration are reused.
      this.provideRealmProvider = CodaDatabaseModule_ProvideRealmFactory.create(codaDatabaseModuleParam, provideRealmDispatcherProvider, provideRealmConfigurationProvider);
      this.provideCodaPlayerListenersProvider = DoubleCheck.provider(CodaPlayerModule_ProvideCodaPlayerListenersFactory.create(codaPlayerModuleParam, provideCoroutineScopeProvider));
      // The read-only database combines Realm, listeners, image manager, Realm dispatcher and root
      // scope. Because it is cached, the read-write databases of both children wrap this same
      // instance.
      this.provideCodaReadOnlyDatabaseProvider = DoubleCheck.provider(CodaDatabaseModule_ProvideCodaReadOnlyDatabaseFactory.create(codaDatabaseModuleParam, provideRealmProvider, provideCodaPlayerListenersProvider, provideImageManagerProvider, provideRealmDispatcherProvider, provideCoroutineScopeProvider));
      this.provideDownloadServiceConnectionProvider = CodaDownloadServiceConnectionModule_ProvideDownloadServiceConnectionFactory.create(codaDownloadServiceConnectionModuleParam, provideCodaReadOnlyDatabaseProvider, provideCoroutineScopeProvider);
      // Created once, on the first getCodaPlayer(). Building it pulls in both service connections,
      // the read-only database with its whole Realm chain, the image manager and the listeners.
      this.provideCodaPlayerProvider = DoubleCheck.provider(CodaPlayerModule_ProvideCodaPlayerFactory.create(codaPlayerModuleParam, provideCodaPlayerServiceConnectionProvider, provideDownloadServiceConnectionProvider, provideCodaReadOnlyDatabaseProvider, provideImageManagerProvider, provideCodaPlayerListenersProvider));
      this.provideCastManagerProvider = DoubleCheck.provider(CastModule_ProvideCastManagerFactory.create(castModuleParam, provideCoroutineScopeProvider));
      this.provideBaseGraphQLEndpointProvider = NetworkModule_ProvideBaseGraphQLEndpointFactory.create(networkModuleParam);
      this.provideApolloCacheProvider = DoubleCheck.provider(NetworkModule_ProvideApolloCacheFactory.create(networkModuleParam));
      // The Apollo client combines the shared OkHttp client, the uncached base endpoint and the
      // cached Apollo cache. The cloudcast lookup, up-next retriever, queue uploader, server queue
      // retriever and media browser manager all use this one client.
      this.provideApolloClientProvider = DoubleCheck.provider(NetworkModule_ProvideApolloClientFactory.create(networkModuleParam, provideOkHttpClientProvider, provideBaseGraphQLEndpointProvider, provideApolloCacheProvider));
      this.provideDeviceOrientationDispatcherProvider = DoubleCheck.provider(UtilsModule_ProvideDeviceOrientationDispatcherFactory.create(utilsModuleParam));
      this.provideVideoVisibleBroadcasterProvider = DoubleCheck.provider(UtilsModule_ProvideVideoVisibleBroadcasterFactory.create(utilsModuleParam));
      this.provideDownloadDirectoryProvider = DoubleCheck.provider(DirectoriesModule_ProvideDownloadDirectoryFactory.create(directoriesModuleParam));
      this.provideDatabaseProvider = DoubleCheck.provider(ExoPlayerDependenciesModule_ProvideDatabaseProviderFactory.create(exoPlayerDependenciesModuleParam));
      // The downloads cache and the streams cache use separate directories but the same cached
      // DatabaseProvider.
      this.provideDownloadsCacheProvider = DoubleCheck.provider(ExoPlayerDependenciesModule_ProvideDownloadsCacheFactory.create(exoPlayerDependenciesModuleParam, provideDownloadDirectoryProvider, provideDatabaseProvider));
      this.provideStreamsDirectoryProvider = DoubleCheck.provider(DirectoriesModule_ProvideStreamsDirectoryFactory.create(directoriesModuleParam));
      this.provideStreamsCacheProvider = DoubleCheck.provider(ExoPlayerDependenciesModule_ProvideStreamsCacheFactory.create(exoPlayerDependenciesModuleParam, provideStreamsDirectoryProvider, provideDatabaseProvider));
      this.provideDataSourceFactoryProvider = DoubleCheck.provider(ExoPlayerDependenciesModule_ProvideDataSourceFactoryFactory.create(exoPlayerDependenciesModuleParam));
      this.provideStreamsCacheKeyFactoryProvider = DoubleCheck.provider(CacheDataSourceModule_ProvideStreamsCacheKeyFactoryFactory.create(cacheDataSourceModuleParam));
      // The stream cache data source factory is built from the streams cache, the plain
      // DataSource.Factory and the streams key factory.
      this.provideStreamCacheDataSourceFactoryProvider = DoubleCheck.provider(CacheDataSourceModule_ProvideStreamCacheDataSourceFactoryFactory.create(cacheDataSourceModuleParam, provideStreamsCacheProvider, provideDataSourceFactoryProvider, provideStreamsCacheKeyFactoryProvider));
      // The downloads key factory is built from the downloads cache, unlike the streams key
      // factory, which needs nothing.
      this.provideDownloadsCacheKeyFactoryProvider = DoubleCheck.provider(CacheDataSourceModule_ProvideDownloadsCacheKeyFactoryFactory.create(cacheDataSourceModuleParam, provideDownloadsCacheProvider));
      // The download cache data source factory is built from the downloads cache, the stream cache
      // data source factory and the downloads key factory. That makes a three-level construction
      // chain: downloads layer, then streams layer, then the plain DataSource.Factory.
      this.provideDownloadCacheDataSourceFactoryProvider = DoubleCheck.provider(CacheDataSourceModule_ProvideDownloadCacheDataSourceFactoryFactory.create(cacheDataSourceModuleParam, provideDownloadsCacheProvider, provideStreamCacheDataSourceFactoryProvider, provideDownloadsCacheKeyFactoryProvider));
      // Progressive and DASH source factories are uncached and receive the download cache data
      // source factory.
      this.provideProgressiveMediaSourceFactoryProvider = MediaSourceModule_ProvideProgressiveMediaSourceFactoryFactory.create(mediaSourceModuleParam, provideDownloadCacheDataSourceFactoryProvider);
      this.provideDashMediaSourceFactoryProvider = MediaSourceModule_ProvideDashMediaSourceFactoryFactory.create(mediaSourceModuleParam, provideDownloadCacheDataSourceFactoryProvider);
      // HLS receives the plain DataSource.Factory rather than either cache data source factory.
      this.provideHlsMediaSourceFactoryProvider = MediaSourceModule_ProvideHlsMediaSourceFactoryFactory.create(mediaSourceModuleParam, provideDataSourceFactoryProvider);
      this.provideMediaSourceFactoryProvider = MediaSourceModule_ProvideMediaSourceFactoryFactory.create(mediaSourceModuleParam, provideProgressiveMediaSourceFactoryProvider, provideDashMediaSourceFactoryProvider, provideHlsMediaSourceFactoryProvider);
      // Uncached: each get() creates a lookup over the shared Apollo client.
      this.provideCloudcastLookupProvider = CodaPlayerModule_ProvideCloudcastLookupFactory.create(codaPlayerModuleParam, provideApolloClientProvider);
      this.provideMoshiProvider = DoubleCheck.provider(CodaPlayerModule_ProvideMoshiFactory.create(codaPlayerModuleParam));
      this.provideReportingEndpointProvider = NetworkModule_ProvideReportingEndpointFactory.create(networkModuleParam);
      // The formatter is uncached; see the field comment for who receives it.
      this.provideTimestampDateFormatterProvider = CodaPlayerModule_ProvideTimestampDateFormatterFactory.create(codaPlayerModuleParam);
      // The DownloadManager uses the same DatabaseProvider, downloads cache and download cache
      // data source factory instances as playback.
      this.provideDownloadManagerProvider = DoubleCheck.provider(CodaPlayerModule_ProvideDownloadManagerFactory.create(codaPlayerModuleParam, provideDatabaseProvider, provideDownloadsCacheProvider, provideDownloadCacheDataSourceFactoryProvider));
    }

    /**
     * Returns the root's cached client, so repeated calls and every child share one ApolloClient.
     */
    @Override
    public ApolloClient getApolloClient() {
      return provideApolloClientProvider.get();
    }

    /**
     * Returns the cached CastManager, the same instance injected into CodaPlayerService.
     */
    @Override
    public CastManager getCastManager() {
      return provideCastManagerProvider.get();
    }

    /**
     * The first call may do substantial work, because construction of the whole CodaPlayer chain
     * is deferred until this get().
     */
    @Override
    public CodaPlayer getCodaPlayer() {
      return provideCodaPlayerProvider.get();
    }

    /**
     * Fills the view's members in place; the view passed in is the object that gets modified.
     */
    @Override
    public void inject(CodaPlayerVideoView codaPlayerVideoView) {
      injectCodaPlayerVideoView(codaPlayerVideoView);
    }

    /**
     * Fills the simpler view in place; it receives only the broadcaster.
     */
    @Override
    public void inject(
        CodaPlayerVideoViewNoControls codaPlayerVideoViewNoControls) {
      injectCodaPlayerVideoViewNoControls(codaPlayerVideoViewNoControls);
    }

    /**
     * Each call returns a new builder bound to this root. The root keeps no reference to the
     * children it produces.
     */
    @Override
    public DownloadServiceComponent.Builder downloadServiceComponentBuilder() {
      return new DownloadServiceComponentBuilder(codaGlobalComponentImpl);
    }

    @Override
    public PlayerServiceComponent.Builder playerServiceComponentBuilder() {
      return new PlayerServiceComponentBuilder(codaGlobalComponentImpl);
    }

    /**
     * Sets four members from cached root providers. The VideoVisibleBroadcaster is the same
     * instance later injected into CodaPlayerService, so views and service use one broadcaster.
     */
    private CodaPlayerVideoView injectCodaPlayerVideoView(CodaPlayerVideoView instance) {
      CodaPlayerVideoView_MembersInjector.injectOrientationDispatcher(instance, provideDeviceOrientationDispatcherProvider.get());
      CodaPlayerVideoView_MembersInjector.injectListeners(instance, provideCodaPlayerListenersProvider.get());
      CodaPlayerVideoView_MembersInjector.injectCoroutineScope(instance, provideCoroutineScopeProvider.get());
      CodaPlayerVideoView_MembersInjector.injectVideoVisibleBroadcaster(instance, provideVideoVisibleBroadcasterProvider.get());
      return instance;
    }

    /**
     * Sets only the broadcaster, which is shared with the full view and with CodaPlayerService.
     */
    private CodaPlayerVideoViewNoControls injectCodaPlayerVideoViewNoControls(
        CodaPlayerVideoViewNoControls instance) {
      CodaPlayerVideoViewNoControls_MembersInjector.injectVideoVisibleBroadcaster(instance, provideVideoVisibleBroadcasterProvider.get());
      return instance;
    }

    /**
     * Direct-call helpers that do not go through the provider fields: each call runs the module
     * method again and reuses only the cached data source factory underneath.
     */
    private DashMediaSource.Factory dashMediaSourceFactory() {
      return MediaSourceModule_ProvideDashMediaSourceFactoryFactory.provideDashMediaSourceFactory(mediaSourceModule, provideDownloadCacheDataSourceFactoryProvider.get());
    }

    private HlsMediaSource.Factory hlsMediaSourceFactory() {
      return MediaSourceModule_ProvideHlsMediaSourceFactoryFactory.provideHlsMediaSourceFactory(mediaSourceModule, provideDataSourceFactoryProvider.get());
    }

    /**
     * Builds a new MediaSourceFactory on every call from three new source factories, evaluated
     * left to right. The player child's mediaSourceFactory() returns this, and it is a different
     * object from the one the audio player received through provideMediaSourceFactoryProvider.
     */
    private MediaSourceFactory mediaSourceFactory() {
      return MediaSourceModule_ProvideMediaSourceFactoryFactory.provideMediaSourceFactory(mediaSourceModule, progressiveMediaSourceFactory(), dashMediaSourceFactory(), hlsMediaSourceFactory());
    }

    private ProgressiveMediaSource.Factory progressiveMediaSourceFactory() {
      return MediaSourceModule_ProvideProgressiveMediaSourceFactoryFactory.provideProgressiveMediaSourceFactory(mediaSourceModule, provideDownloadCacheDataSourceFactoryProvider.get());
    }
  }

  // Child component for the download service. Its six providers are cached per child. The parent
  // providers it reads (read-only database, Realm dispatcher, DownloadManager) are shared with the
  // root and with any player child.
  private static final class DownloadServiceComponentImpl implements DownloadServiceComponent {
    private final CodaGlobalComponentImpl codaGlobalComponentImpl;

    /**
     * Self reference, in the same pattern as the root.
     */
    private final DownloadServiceComponentImpl downloadServiceComponentImpl = this;

    private Provider<CodaReadWriteDatabase> provideCodaReadWriteDatabaseProvider;

    private Provider<DownloadNotificationHelper> provideDownloadNotificationHelperProvider;

    private Provider<Job> provideJobProvider;

    private Provider<CoroutineScope> provideCoroutineScopeProvider;

    private Provider<CodaDownloadListener> provideCodaDownloadListenerProvider;

    private Provider<PlatformScheduler> provideSchedulerProvider;

    private DownloadServiceComponentImpl(CodaGlobalComponentImpl codaGlobalComponentImpl,
        DownloadServiceModule downloadServiceModuleParam) {
      this.codaGlobalComponentImpl = codaGlobalComponentImpl;

      initialize(downloadServiceModuleParam);

    }

    /**
     * The coroutine scope combines this child's own Job with the root's Realm dispatcher. The
     * download listener needs the root DownloadManager, the notification helper, the read-write
     * database and the scope, so those are assigned before it.
     */
    private void initialize(final DownloadServiceModule downloadServiceModuleParam) {
      // The read-write database wraps the root's read-only database. It is cached only within this
      // child, so a player child has its own read-write wrapper over the same read-only instance.
      this.provideCodaReadWriteDatabaseProvider = DoubleCheck.provider(DownloadServiceModule_ProvideCodaReadWriteDatabaseFactory.create(downloadServiceModuleParam, codaGlobalComponentImpl.provideCodaReadOnlyDatabaseProvider));
      this.provideDownloadNotificationHelperProvider = DoubleCheck.provider(DownloadServiceModule_ProvideDownloadNotificationHelperFactory.create(downloadServiceModuleParam));
      this.provideJobProvider = DoubleCheck.provider(DownloadServiceModule_ProvideJobFactory.create(downloadServiceModuleParam));
      this.provideCoroutineScopeProvider = DoubleCheck.provider(DownloadServiceModule_ProvideCoroutineScopeFactory.create(downloadServiceModuleParam, provideJobProvider, codaGlobalComponentImpl.provideRealmDispatcherProvider));
      this.provideCodaDownloadListenerProvider = DoubleCheck.provider(DownloadServiceModule_ProvideCodaDownloadListenerFactory.create(downloadServiceModuleParam, codaGlobalComponentImpl.provideDownloadManagerProvider, provideDownloadNotificationHelperProvider, provideCodaReadWriteDatabaseProvider, provideCoroutineScopeProvider));
      // The scheduler has no dependencies and is created on its first get().
      this.provideSchedulerProvider = DoubleCheck.provider(DownloadServiceModule_ProvideSchedulerFactory.create(downloadServiceModuleParam));
    }

    @Override
    public void inject(CodaDownloadService codaDownloadService) {
      injectCodaDownloadService(codaDownloadService);
    }

    /**
     * Injects seven members. The Job injected is the same cached object that was handed to the
     * scope's factory, and the DownloadManager is the root's one, the same instance the download
     * listener was built with.
     */
    private CodaDownloadService injectCodaDownloadService(CodaDownloadService instance) {
      CodaDownloadService_MembersInjector.injectDlManager(instance, codaGlobalComponentImpl.provideDownloadManagerProvider.get());
      CodaDownloadService_MembersInjector.injectCodaDatabase(instance, provideCodaReadWriteDatabaseProvider.get());
      CodaDownloadService_MembersInjector.injectDownloadListener(instance, provideCodaDownloadListenerProvider.get());
      CodaDownloadService_MembersInjector.injectJob(instance, provideJobProvider.get());
      CodaDownloadService_MembersInjector.injectCoroutineScope(instance, provideCoroutineScopeProvider.get());
      CodaDownloadService_MembersInjector.injectDlScheduler(instance, provideSchedulerProvider.get());
      CodaDownloadService_MembersInjector.injectDownloadNotificationHelper(instance, provideDownloadNotificationHelperProvider.get());
      return instance;
    }
  }

  // Child component for the player service. It keeps playerServiceModule because the bolt-on list
  // and the VideoConnector are built by calling that module directly at injection time.
  private static final class PlayerServiceComponentImpl implements PlayerServiceComponent {
    private final CodaGlobalComponentImpl codaGlobalComponentImpl;

    private final PlayerServiceModule playerServiceModule;

    private final PlayerServiceComponentImpl playerServiceComponentImpl = this;

    private Provider<AudioAttributes> provideAudioAttributesProvider;

    private Provider<ExoPlayer> provideExoPlayerProvider;

    private Provider<Job> provideJobProvider;

    private Provider<CoroutineScope> provideCoroutineScopeProvider;

    /**
     * Uncached: each get() asks ThresholdForRestartModule again. Its only consumer is the cached
     * audio player.
     */
    private Provider<Integer> provideThresholdForRestartProvider;

    private Provider<CodaReadWriteDatabase> provideCodaReadWriteDatabaseProvider;

    private Provider<OnDemandItemFetcher> provideOnDemandItemFetcherProvider;

    private Provider<MediaPlayer> provideAudioPlayerProvider;

    private Provider<MutableLiveData<Boolean>> provideQueueSyncLiveDataProvider;

    private Provider<CodaQueue> provideCodaQueueProvider;

    private Provider<PendingIntent> provideSessionActivityPendingIntentProvider;

    private Provider<PendingIntent> provideMediaButtonReceiverPendingIntentProvider;

    private Provider<MediaSessionCompat> provideMediaSessionProvider;

    private Provider<String> provideLogFilePathProvider;

    private Provider<LogPersister> provideLogPersisterProvider;

    private Provider<LogUploader> provideLogUploaderProvider;

    private Provider<Logger> provideLoggerProvider;

    private Provider<CodaPlayerService> provideCodaPlayerServiceProvider;

    /**
     * A two-argument function (Integer, String) built from the service object that
     * PlayerServiceModule provides. ReportingManager, UpNextManager and the queue uploader all
     * receive this same cached function.
     */
    private Provider<Function2<Integer, String, Unit>> provideErrorReporterProvider;

    private Provider<MutedListener> provideDeviceMutedListenerProvider;

    private Provider<DateFetcher> provideDateFetcherProvider;

    private Provider<ReportingManager> reportingManagerProvider;

    private Provider<UpNextRetriever> provideUpNextRetrieverProvider;

    private Provider<UpNextManager> upNextManagerProvider;

    private Provider<PlayerQueueUploader> providePlayerQueueUploaderProvider;

    private Provider<CodaQueueUploader> provideCodaQueueUploaderProvider;

    private Provider<PlayerBoltOnAttacher> provideBoltOnAttacherProvider;

    private Provider<MediaSessionCompat.Token> provideSessionTokenProvider;

    private Provider<CodaNotificationManager> provideCodaNotificationManagerProvider;

    private Provider<PackageValidator> providePackageValidatorProvider;

    private Provider<MediaBrowserManager> provideMediaBrowserManagerProvider;

    private Provider<MediaItemsProvider> provideMediaItemsProvider;

    private Provider<QueueRetriever> provideServerQueueRetrieverProvider;

    private Provider<QueueSyncManager> provideQueueSyncManagerProvider;

    private Provider<OnDemandItemUpdater> provideOnDemandItemsUpdaterProvider;

    private PlayerServiceComponentImpl(CodaGlobalComponentImpl codaGlobalComponentImpl,
        PlayerServiceModule playerServiceModuleParam, GraphQLModule graphQLModuleParam,
        LoggerModule loggerModuleParam, BoltOnAttacherModule boltOnAttacherModuleParam,
        ErrorReporterModule errorReporterModuleParam,
        ThresholdForRestartModule thresholdForRestartModuleParam) {
      this.codaGlobalComponentImpl = codaGlobalComponentImpl;
      this.playerServiceModule = playerServiceModuleParam;
      initialize(playerServiceModuleParam, graphQLModuleParam, loggerModuleParam, boltOnAttacherModuleParam, errorReporterModuleParam, thresholdForRestartModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final PlayerServiceModule playerServiceModuleParam,
        final GraphQLModule graphQLModuleParam, final LoggerModule loggerModuleParam,
        final BoltOnAttacherModule boltOnAttacherModuleParam,
        final ErrorReporterModule errorReporterModuleParam,
        final ThresholdForRestartModule thresholdForRestartModuleParam) {
      // The audio attributes feed the ExoPlayer. The child owns one ExoPlayer, shared by the audio
      // player and every VideoConnector.
      this.provideAudioAttributesProvider = DoubleCheck.provider(PlayerServiceModule_ProvideAudioAttributesFactory.create(playerServiceModuleParam));
      this.provideExoPlayerProvider = DoubleCheck.provider(PlayerServiceModule_ProvideExoPlayerFactory.create(playerServiceModuleParam, provideAudioAttributesProvider));
      this.provideJobProvider = DoubleCheck.provider(PlayerServiceModule_ProvideJobFactory.create(playerServiceModuleParam));
      // The child scope is built from the child's Job, so the Job injected into the service is the
      // same one behind this scope.
      this.provideCoroutineScopeProvider = DoubleCheck.provider(PlayerServiceModule_ProvideCoroutineScopeFactory.create(playerServiceModuleParam, provideJobProvider));
      this.provideThresholdForRestartProvider = ThresholdForRestartModule_ProvideThresholdForRestartFactory.create(thresholdForRestartModuleParam);
      // The read-write database wraps the root's read-only database. The on-demand fetcher, the
      // queue and the on-demand updater all use this one wrapper.
      this.provideCodaReadWriteDatabaseProvider = DoubleCheck.provider(PlayerServiceModule_ProvideCodaReadWriteDatabaseFactory.create(playerServiceModuleParam, codaGlobalComponentImpl.provideCodaReadOnlyDatabaseProvider));
      this.provideOnDemandItemFetcherProvider = DoubleCheck.provider(PlayerServiceModule_ProvideOnDemandItemFetcherFactory.create(playerServiceModuleParam, provideCodaReadWriteDatabaseProvider, codaGlobalComponentImpl.provideCloudcastLookupProvider));
      // The audio player receives the root's uncached MediaSourceFactory provider, the ExoPlayer,
      // the read-only database, the child scope, the restart threshold, the root downloads cache
      // and the on-demand fetcher. Because the audio player is cached, the MediaSourceFactory and
      // threshold are obtained once, when it is first built.
      this.provideAudioPlayerProvider = DoubleCheck.provider(PlayerServiceModule_ProvideAudioPlayerFactory.create(playerServiceModuleParam, codaGlobalComponentImpl.provideMediaSourceFactoryProvider, provideExoPlayerProvider, codaGlobalComponentImpl.provideCodaReadOnlyDatabaseProvider, provideCoroutineScopeProvider, provideThresholdForRestartProvider, codaGlobalComponentImpl.provideDownloadsCacheProvider, provideOnDemandItemFetcherProvider));
      this.provideQueueSyncLiveDataProvider = DoubleCheck.provider(PlayerServiceModule_ProvideQueueSyncLiveDataFactory.create(playerServiceModuleParam));
      // The CodaQueue is given the root coroutine scope rather than this child's scope. It also
      // gets the same queue-sync LiveData that the queue uploader receives.
      this.provideCodaQueueProvider = DoubleCheck.provider(PlayerServiceModule_ProvideCodaQueueFactory.create(playerServiceModuleParam, provideCodaReadWriteDatabaseProvider, codaGlobalComponentImpl.provideCoroutineScopeProvider, provideQueueSyncLiveDataProvider));
      this.provideSessionActivityPendingIntentProvider = DoubleCheck.provider(PlayerServiceModule_ProvideSessionActivityPendingIntentFactory.create(playerServiceModuleParam));
      this.provideMediaButtonReceiverPendingIntentProvider = DoubleCheck.provider(PlayerServiceModule_ProvideMediaButtonReceiverPendingIntentFactory.create(playerServiceModuleParam));
      // The media session is built from two cached pending intents.
      this.provideMediaSessionProvider = DoubleCheck.provider(PlayerServiceModule_ProvideMediaSessionFactory.create(playerServiceModuleParam, provideSessionActivityPendingIntentProvider, provideMediaButtonReceiverPendingIntentProvider));
      this.provideLogFilePathProvider = LoggerModule_ProvideLogFilePathFactory.create(loggerModuleParam);
      this.provideLogPersisterProvider = DoubleCheck.provider(LoggerModule_ProvideLogPersisterFactory.create(loggerModuleParam, codaGlobalComponentImpl.provideMoshiProvider, provideLogFilePathProvider));
      this.provideLogUploaderProvider = DoubleCheck.provider(LoggerModule_ProvideLogUploaderFactory.create(loggerModuleParam, codaGlobalComponentImpl.provideMoshiProvider, codaGlobalComponentImpl.provideOkHttpClientProvider, codaGlobalComponentImpl.provideReportingEndpointProvider));
      // The Logger combines the file-backed persister, the uploader (Moshi, OkHttp client,
      // uncached reporting endpoint) and the root coroutine scope.
      this.provideLoggerProvider = DoubleCheck.provider(LoggerModule_ProvideLoggerFactory.create(loggerModuleParam, provideLogPersisterProvider, provideLogUploaderProvider, codaGlobalComponentImpl.provideCoroutineScopeProvider));
      this.provideCodaPlayerServiceProvider = DoubleCheck.provider(PlayerServiceModule_ProvideCodaPlayerServiceFactory.create(playerServiceModuleParam));
      this.provideErrorReporterProvider = DoubleCheck.provider(ErrorReporterModule_ProvideErrorReporterFactory.create(errorReporterModuleParam, provideCodaPlayerServiceProvider));
      this.provideDeviceMutedListenerProvider = DoubleCheck.provider(PlayerServiceModule_ProvideDeviceMutedListenerFactory.create(playerServiceModuleParam));
      this.provideDateFetcherProvider = DoubleCheck.provider(LoggerModule_ProvideDateFetcherFactory.create(loggerModuleParam));
      // ReportingManager is built through its own factory rather than a module method. It takes
      // eight dependencies, five of them from the root.
      this.reportingManagerProvider = DoubleCheck.provider(ReportingManager_Factory.create(provideLoggerProvider, codaGlobalComponentImpl.provideMoshiProvider, provideErrorReporterProvider, provideDeviceMutedListenerProvider, provideDateFetcherProvider, codaGlobalComponentImpl.provideTimestampDateFormatterProvider, codaGlobalComponentImpl.provideCodaReadOnlyDatabaseProvider, codaGlobalComponentImpl.provideContextProvider));
      this.provideUpNextRetrieverProvider = DoubleCheck.provider(GraphQLModule_ProvideUpNextRetrieverFactory.create(graphQLModuleParam, codaGlobalComponentImpl.provideApolloClientProvider));
      // UpNextManager uses the child scope, the child's CodaQueue and the shared error reporter.
      this.upNextManagerProvider = DoubleCheck.provider(UpNextManager_Factory.create(provideUpNextRetrieverProvider, provideCoroutineScopeProvider, provideCodaQueueProvider, provideErrorReporterProvider));
      this.providePlayerQueueUploaderProvider = DoubleCheck.provider(GraphQLModule_ProvidePlayerQueueUploaderFactory.create(graphQLModuleParam, codaGlobalComponentImpl.provideApolloClientProvider));
      // The queue uploader wraps the GraphQL player queue uploader and shares the error reporter
      // and the queue-sync LiveData with the rest of the child.
      this.provideCodaQueueUploaderProvider = DoubleCheck.provider(BoltOnAttacherModule_ProvideCodaQueueUploaderFactory.create(boltOnAttacherModuleParam, providePlayerQueueUploaderProvider, provideErrorReporterProvider, provideQueueSyncLiveDataProvider));
      this.provideBoltOnAttacherProvider = DoubleCheck.provider(BoltOnAttacherModule_ProvideBoltOnAttacherFactory.create(boltOnAttacherModuleParam));
      // Uncached: each get() asks the module for the token of the cached media session. Its only
      // consumer here is the cached notification manager.
      this.provideSessionTokenProvider = PlayerServiceModule_ProvideSessionTokenFactory.create(playerServiceModuleParam, provideMediaSessionProvider);
      this.provideCodaNotificationManagerProvider = DoubleCheck.provider(PlayerServiceModule_ProvideCodaNotificationManagerFactory.create(playerServiceModuleParam, provideCoroutineScopeProvider, provideSessionTokenProvider));
      this.providePackageValidatorProvider = DoubleCheck.provider(PlayerServiceModule_ProvidePackageValidatorFactory.create(playerServiceModuleParam));
      this.provideMediaBrowserManagerProvider = DoubleCheck.provider(PlayerServiceModule_ProvideMediaBrowserManagerFactory.create(playerServiceModuleParam, provideCoroutineScopeProvider, codaGlobalComponentImpl.provideApolloClientProvider, providePackageValidatorProvider));
      this.provideMediaItemsProvider = DoubleCheck.provider(PlayerServiceModule_ProvideMediaItemsProviderFactory.create(playerServiceModuleParam, codaGlobalComponentImpl.provideCodaReadOnlyDatabaseProvider, codaGlobalComponentImpl.provideThumbnailsEndpointProvider));
      // The server queue retriever and the queue sync manager each get the uncached timestamp
      // formatter through the root provider.
      this.provideServerQueueRetrieverProvider = DoubleCheck.provider(GraphQLModule_ProvideServerQueueRetrieverFactory.create(graphQLModuleParam, codaGlobalComponentImpl.provideApolloClientProvider, codaGlobalComponentImpl.provideTimestampDateFormatterProvider));
      this.provideQueueSyncManagerProvider = DoubleCheck.provider(PlayerServiceModule_ProvideQueueSyncManagerFactory.create(playerServiceModuleParam, provideServerQueueRetrieverProvider, provideCodaQueueProvider, codaGlobalComponentImpl.provideTimestampDateFormatterProvider));
      this.provideOnDemandItemsUpdaterProvider = DoubleCheck.provider(PlayerServiceModule_ProvideOnDemandItemsUpdaterFactory.create(playerServiceModuleParam, provideCodaReadWriteDatabaseProvider));
    }

    @Override
    public void inject(CodaPlayerService playerService) {
      injectCodaPlayerService(playerService);
    }

    /**
     * Sets twenty members in order. Values from cached providers are the same objects the other
     * bindings in this child were built with. The bolt-on list and the VideoConnector are made
     * fresh on each call, and the thumbnail URL comes from a direct module call.
     */
    private CodaPlayerService injectCodaPlayerService(CodaPlayerService instance) {
      CodaPlayerService_MembersInjector.injectMediaPlayer(instance, provideAudioPlayerProvider.get());
      CodaPlayerService_MembersInjector.injectQueue(instance, provideCodaQueueProvider.get());
      CodaPlayerService_MembersInjector.injectMediaSession(instance, provideMediaSessionProvider.get());
      CodaPlayerService_MembersInjector.injectBoltOns(instance, listOfPlayerBoltOn());
      CodaPlayerService_MembersInjector.injectBoltOnAttacher(instance, provideBoltOnAttacherProvider.get());
      // The CastManager and ImageManager come from the root, so every player child injects the
      // same instances.
      CodaPlayerService_MembersInjector.injectCastManager(instance, codaGlobalComponentImpl.provideCastManagerProvider.get());
      CodaPlayerService_MembersInjector.injectImageManager(instance, codaGlobalComponentImpl.provideImageManagerProvider.get());
      CodaPlayerService_MembersInjector.injectNotificationManager(instance, provideCodaNotificationManagerProvider.get());
      CodaPlayerService_MembersInjector.injectMutedListener(instance, provideDeviceMutedListenerProvider.get());
      CodaPlayerService_MembersInjector.injectVideoVisibleBroadcaster(instance, codaGlobalComponentImpl.provideVideoVisibleBroadcasterProvider.get());
      CodaPlayerService_MembersInjector.injectVideoConnector(instance, videoConnector());
      CodaPlayerService_MembersInjector.injectCodaDatabase(instance, codaGlobalComponentImpl.provideCodaReadOnlyDatabaseProvider.get());
      CodaPlayerService_MembersInjector.injectMediaBrowserManager(instance, provideMediaBrowserManagerProvider.get());
      CodaPlayerService_MembersInjector.injectMediaItemsProvider(instance, provideMediaItemsProvider.get());
      CodaPlayerService_MembersInjector.injectOnDemandItemFetcher(instance, provideOnDemandItemFetcherProvider.get());
      // Calls the module method on the root's stored NetworkModule directly instead of going
      // through provideThumbnailsEndpointProvider.
      CodaPlayerService_MembersInjector.injectRootThumbnailUrl(instance, NetworkModule_ProvideThumbnailsEndpointFactory.provideThumbnailsEndpoint(codaGlobalComponentImpl.networkModule));
      CodaPlayerService_MembersInjector.injectCoroutineScope(instance, provideCoroutineScopeProvider.get());
      CodaPlayerService_MembersInjector.injectJob(instance, provideJobProvider.get());
      CodaPlayerService_MembersInjector.injectQueueSyncManager(instance, provideQueueSyncManagerProvider.get());
      CodaPlayerService_MembersInjector.injectOnDemandItemUpdater(instance, provideOnDemandItemsUpdaterProvider.get());
      return instance;
    }

    /**
     * Asks the module for a list each call and passes ReportingManager, UpNextManager and the
     * queue uploader in that order. All three are cached, so every call hands the module the same
     * objects.
     */
    private List<PlayerBoltOn> listOfPlayerBoltOn() {
      return PlayerServiceModule_ProvideBoltOnsFactory.provideBoltOns(playerServiceModule, reportingManagerProvider.get(), upNextManagerProvider.get(), provideCodaQueueUploaderProvider.get());
    }

    /**
     * Asks the module for a VideoConnector on every call, always wrapping this child's single
     * cached ExoPlayer.
     */
    private VideoConnector videoConnector() {
      return PlayerServiceModule_ProvideVideoConnectorFactory.provideVideoConnector(playerServiceModule, provideExoPlayerProvider.get());
    }

    /**
     * Delegates to the root, so each call yields a new MediaSourceFactory rather than the one held
     * by the audio player.
     */
    @Override
    public MediaSourceFactory mediaSourceFactory() {
      return codaGlobalComponentImpl.mediaSourceFactory();
    }
  }
}
