/*
 * Dagger module that builds the playback graph for one CodaPlayerService: the ExoPlayer and its
 * audio attributes, the media session and its token, the notification, browser and controller
 * objects, the queue and its server sync, and the player wrapper. Most bindings are scoped to the
 * service component, and many share a main-thread coroutine scope whose Job is also provided here.
 * Creating the media session publishes its token on the service, and the token, notification
 * manager and controller are all derived from that one session. The module instance holds the
 * service and the progress threshold that is handed to CodaQueue.
 */
package com.melrolia.codaplayer.dagger.playerservice

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.MutableLiveData
import androidx.media.session.MediaButtonReceiver
import com.apollographql.apollo3.ApolloClient
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.upstream.cache.Cache
import com.melrolia.codaplayer.CodaQueue
import com.melrolia.codaplayer.R
import com.melrolia.codaplayer.downloads.CloudcastLookup
import com.melrolia.codaplayer.exoplayer.MediaSourceFactory
import com.melrolia.codaplayer.exoplayer.PlayerBoltOn
import com.melrolia.codaplayer.mediabrowsermanager.CodaMediaBrowserManager
import com.melrolia.codaplayer.mediabrowsermanager.MediaBrowserManager
import com.melrolia.codaplayer.mediabrowsermanager.MediaItemsProvider
import com.melrolia.codaplayer.mediabrowsermanager.PackageValidator
import com.melrolia.codaplayer.mediaplayer.ExoMediaPlayer
import com.melrolia.codaplayer.mediaplayer.MediaPlayer
import com.melrolia.codaplayer.mediaplayer.MediaPlayerSwitch
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase
import com.melrolia.codaplayer.model.CodaReadWriteDatabase
import com.melrolia.codaplayer.model.OnDemandItemUpdater
import com.melrolia.codaplayer.networking.OnDemandItemFetcher
import com.melrolia.codaplayer.queuesync.CodaQueueUploader
import com.melrolia.codaplayer.queuesync.QueueRetriever
import com.melrolia.codaplayer.queuesync.QueueSyncManager
import com.melrolia.codaplayer.reporting.DeviceMutedListener
import com.melrolia.codaplayer.reporting.MutedListener
import com.melrolia.codaplayer.reporting.ReportingManager
import com.melrolia.codaplayer.service.CodaNotificationManager
import com.melrolia.codaplayer.service.CodaPlayerService
import com.melrolia.codaplayer.upnext.UpNextManager
import com.melrolia.codaplayer.video.VideoConnector
import dagger.Module
import dagger.Provides
import java.text.SimpleDateFormat
import javax.inject.Named
import kotlin.jvm.JvmSuppressWildcards
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@Module
class PlayerServiceModule constructor(
    private val service: CodaPlayerService,
    private val minimumProgressChangeToTriggerUpdate: Int
) {
    /**
     * This binding is unscoped, but it reads the token from the scoped session, so every injection
     * site receives that same session's token.
     */
    @Provides
    fun provideSessionToken(mediaSession: MediaSessionCompat): MediaSessionCompat.Token {
        return mediaSession.sessionToken
    }

    @CodaPlayerServiceScope
    @Provides
    @JvmSuppressWildcards
    fun provideCodaQueue(
        codaDatabase: CodaReadWriteDatabase,
        @Named("CodaGlobalCoroutineScope") coroutineScope: CoroutineScope,
        @Named("queueSyncedLiveData") queueSyncLiveData: MutableLiveData<Boolean>
    ): CodaQueue {
        // CodaQueue gets the global coroutine scope rather than the service scope, plus the
        // progress threshold passed to this module's constructor.
        return CodaQueue(
            codaDatabase = codaDatabase,
            coroutineScope = coroutineScope,
            queueSyncLiveData = queueSyncLiveData,
            minimumChangeToTriggerProgressUpdate = minimumProgressChangeToTriggerUpdate
        )
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideCodaPlayerService(): CodaPlayerService {
        // Exposes the service given to the constructor; Dagger does not create it.
        return service
    }

    @CodaPlayerServiceScope
    @Provides
    fun providePackageValidator(): PackageValidator {
        return PackageValidator(
            context = service,
            xmlResId = R.xml.allowed_media_browser_callers
        )
    }

    /**
     * This binding is unscoped, so each injection creates a new VideoConnector, and every one of
     * them wraps the single scoped ExoPlayer.
     */
    @Provides
    fun provideVideoConnector(exoplayer: ExoPlayer): VideoConnector {
        return VideoConnector(exoplayer)
    }

    /**
     * ALLOW_CAPTURE_BY_NONE opts this playback out of capture by other apps.
     */
    @CodaPlayerServiceScope
    @Provides
    fun provideAudioAttributes(): AudioAttributes {
        // This is the configuration for audio that we use.
        return AudioAttributes.Builder()
            .setContentType(C.CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_NONE)
            .build()
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideExoPlayer(audioAttributes: AudioAttributes): ExoPlayer {

        return ExoPlayer.Builder(service)
            .build()
            .apply {
                // ExoPlayer pauses when audio becomes noisy, such as when headphones are
                // unplugged.
                setHandleAudioBecomingNoisy(true)
                // Passing true lets ExoPlayer manage audio focus itself, using these attributes.
                setAudioAttributes(audioAttributes, true)
            }
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideAudioPlayer(
        mediaSourceFactory: MediaSourceFactory,
        exoPlayer: ExoPlayer,
        codaDatabase: CodaReadOnlyDatabase,
        @Named("CodaPlayerServiceCoroutine") coroutineScope: CoroutineScope,
        @Named("ThresholdForRestart") thresholdForRestart: Int,
        @Named("DownloadsCache") downloadCache: Cache,
        onDemandItemFetcher: OnDemandItemFetcher,
    ): MediaPlayer {

        // The ExoPlayer-backed player gets the restart threshold (30 from
        // ThresholdForRestartModule) before it is wrapped in MediaPlayerSwitch, which is what the
        // graph exposes as MediaPlayer.
        val mediaPlayer = ExoMediaPlayer(
            player = exoPlayer,
            mediaSourceFactory = mediaSourceFactory,
            coroutineScope = coroutineScope,
            downloadCache = downloadCache,
            onDemandItemFetcher = onDemandItemFetcher,
            database = codaDatabase,
        ).apply {
            setThresholdForRestart(thresholdForRestart)
        }
        return MediaPlayerSwitch(mediaPlayer, coroutineScope)
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideMediaSession(
        @Named("SessionActivityPendingIntent") sessionPendingIntent: PendingIntent,
        @Named("MediaButtonReceiverPendingIntent") mbrPendingIntent: PendingIntent
    ): MediaSessionCompat {
        return MediaSessionCompat(service, service.javaClass.simpleName).apply {
            setSessionActivity(sessionPendingIntent)
            setMediaButtonReceiver(mbrPendingIntent)

            // Assigning the token to the service is a side effect of building the session, so it
            // happens only once something requests the session; the scope limits it to one
            // assignment per component.
            service.sessionToken = sessionToken

            // The session is activated as soon as it is created, so it can receive commands right
            // away.
            isActive = true
        }
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideCodaReadWriteDatabase(codaReadOnlyDatabase: CodaReadOnlyDatabase): CodaReadWriteDatabase {
        // The read-only database binding must in fact be a CodaReadWriteDatabase; otherwise this
        // cast throws ClassCastException.
        return codaReadOnlyDatabase as CodaReadWriteDatabase
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideMediaBrowserManager(
        @Named("CodaPlayerServiceCoroutine") coroutineScope: CoroutineScope,
        apolloClient: ApolloClient,
        packageValidator: PackageValidator
    ): MediaBrowserManager {
        return CodaMediaBrowserManager(
            context = service,
            coroutineScope = coroutineScope,
            apolloClient = apolloClient,
            packageValidator = packageValidator
        )
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideCodaNotificationManager(
        @Named("CodaPlayerServiceCoroutine") coroutineScope: CoroutineScope,
        sessionToken: MediaSessionCompat.Token
    ) = CodaNotificationManager(
        service,
        coroutineScope,
        sessionToken
    )

    @CodaPlayerServiceScope
    @Provides
    fun provideMediaController(mediaSession: MediaSessionCompat): MediaControllerCompat {
        // The controller is bound to the same scoped session, giving in-process access to its
        // state and transport controls.
        return MediaControllerCompat(service, mediaSession)
    }

    @CodaPlayerServiceScope
    @Provides
    @Named("CodaPlayerServiceCoroutine")
    fun provideCoroutineScope(@Named("CodaPlayerServiceJob") job: Job): CoroutineScope {
        // Uses the Main dispatcher plus the provided Job: coroutines launched here run on the main
        // thread, and cancelling that Job cancels all of them.
        return CoroutineScope(Dispatchers.Main + job)
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideMediaItemsProvider(
        codaDatabase: CodaReadOnlyDatabase,
        @Named("THUMBNAILS_ENDPOINT") thumbnailUrl: String
    ): MediaItemsProvider {
        return MediaItemsProvider(
            codaDatabase = codaDatabase,
            rootThumbnailUrl = thumbnailUrl.toHttpUrlOrNull()!!
        )
    }

    @Provides
    @JvmName("provideBoltOns")
    internal fun provideBoltOns(
        reportingManager: ReportingManager,
        upNextManager: UpNextManager,
        codaQueueUploader: CodaQueueUploader
    ): List<@JvmSuppressWildcards PlayerBoltOn> {
        return listOf(
            reportingManager,
            upNextManager,
            codaQueueUploader
        )
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideQueueSyncManager(
        serverQueueRetriever: QueueRetriever,
        codaQueue: CodaQueue,
        dateFormat: SimpleDateFormat
    ): QueueSyncManager {
        // Queue sync uses the same SimpleDateFormat binding as the server queue retriever,
        // together with the scoped CodaQueue.
        return QueueSyncManager(
            serverQueueRetriever = serverQueueRetriever,
            codaQueue = codaQueue,
            dateFormatter = dateFormat
        )
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideDeviceMutedListener(): MutedListener {
        val audioManager =
            service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The handler targets the main looper regardless of which thread builds the graph.
        val mainHandler = Handler(Looper.getMainLooper())
        return DeviceMutedListener(
            audioManager,
            mainHandler
        )
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideOnDemandItemFetcher(
        codaReadWriteDatabase: CodaReadWriteDatabase,
        cloudcastLookup: CloudcastLookup
    ): OnDemandItemFetcher {
        return OnDemandItemFetcher(
            codaReadWriteDatabase,
            cloudcastLookup
        )
    }

    @CodaPlayerServiceScope
    @Provides
    fun provideOnDemandItemsUpdater(
        codaDatabase: CodaReadWriteDatabase
    ): OnDemandItemUpdater {
        // The read-write database itself serves as the OnDemandItemUpdater, so both bindings
        // resolve to the same object.
        return codaDatabase
    }

    @CodaPlayerServiceScope
    @Provides
    @Named("CodaPlayerServiceJob")
    fun provideJob(): Job {
        // This is the parent Job of the service coroutine scope; it is created here, and nothing
        // in this module cancels it.
        return Job()
    }

    @CodaPlayerServiceScope
    @Provides
    @Named("MediaButtonReceiverPendingIntent")
    @Suppress("DEPRECATION")
    fun provideMediaButtonReceiverPendingIntent(): PendingIntent {
        // Media button events are broadcast to the media button receiver, which forwards them to
        // this service.
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
            .setClass(service, MediaButtonReceiver::class.java)
        // FLAG_IMMUTABLE exists only from API 23 (M); older versions get no flags.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        return PendingIntent.getBroadcast(service, 0, mediaButtonIntent, flags)
    }

    @CodaPlayerServiceScope
    @Provides
    @Named("SessionActivityPendingIntent")
    fun provideSessionActivityPendingIntent(): PendingIntent {
        val pm: PackageManager = service.packageManager
        val packageName = service.packageName
        // getLaunchIntentForPackage returns null when the package has no launcher activity; in
        // that case !! throws NullPointerException and graph construction fails.
        val launchActivityIntent = pm.getLaunchIntentForPackage(packageName)
        return launchActivityIntent?.let {
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
            PendingIntent.getActivity(service, 0, it, flags)
        }!!
    }

    @CodaPlayerServiceScope
    @Provides
    @Named("queueSyncedLiveData")
    fun provideQueueSyncLiveData(): @JvmSuppressWildcards MutableLiveData<Boolean> {
        // Starts at false; CodaQueue receives this same scoped instance through the
        // queueSyncedLiveData name.
        return MutableLiveData(false)
    }

}
