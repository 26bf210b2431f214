/*
 * Plays media as a media-browser service. onCreate builds the Dagger component and injects the
 * collaborators. It then installs the session callback and, in the service coroutine scope,
 * subscribes to player-state and queue changes before it attaches the bolt-ons and loads the
 * queue's current item. Client commands reach the session callback, which launches coroutines that
 * move through the queue and set and play items on the media player. Each player-state change is
 * copied into session metadata, playback state, a state event and the notification, and posting or
 * cancelling that notification moves the service into and out of the foreground.
 */
package com.melrolia.codaplayer.service

import android.app.Notification
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.CodaQueue
import com.melrolia.codaplayer.CodaQueueState
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.currentItem
import com.melrolia.codaplayer.dagger.global.CodaGlobalComponent
import com.melrolia.codaplayer.dagger.global.NetworkModule
import com.melrolia.codaplayer.dagger.playerservice.LoggerModule
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceComponent
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceModule
import com.melrolia.codaplayer.exoplayer.PlayerBoltOn
import com.melrolia.codaplayer.exoplayer.PlayerBoltOnAttacher
import com.melrolia.codaplayer.extensions.fromItem
import com.melrolia.codaplayer.extensions.parcelable
import com.melrolia.codaplayer.extensions.parcelableArrayList
import com.melrolia.codaplayer.images.ImageFetch
import com.melrolia.codaplayer.images.ImageManager
import com.melrolia.codaplayer.isPlaying
import com.melrolia.codaplayer.progress
import com.melrolia.codaplayer.mediabrowsermanager.MediaBrowserManager
import com.melrolia.codaplayer.mediabrowsermanager.MediaItemsProvider
import com.melrolia.codaplayer.mediaplayer.CastManager
import com.melrolia.codaplayer.mediaplayer.MediaPlayer
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase
import com.melrolia.codaplayer.model.OnDemandItemUpdater
import com.melrolia.codaplayer.networking.CodaHeaders
import com.melrolia.codaplayer.networking.OnDemandItemFetcher
import com.melrolia.codaplayer.queuesync.QueueSyncManager
import com.melrolia.codaplayer.queuesync.QueueSyncResult
import com.melrolia.codaplayer.reporting.MutedListener
import com.melrolia.codaplayer.video.VideoConnector
import com.melrolia.codaplayer.video.VideoVisibleBroadcaster
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

const val NOTIFICATION_UPDATE_INTERVAL = 5

/**
 * The player service: it owns the media session, whose callback drives the media player and the
 * queue, and tells its clients of state and queue changes through session events. Media-browser
 * clients are answered through the MediaBrowserManager; the now-playing notification keeps the
 * service in the foreground while it plays.
 */
open class CodaPlayerService : MediaBrowserServiceCompat() {
    @Inject lateinit var mediaPlayer: MediaPlayer
    @Inject lateinit var queue: CodaQueue
    @Inject lateinit var mediaSession: MediaSessionCompat
    @Inject lateinit var boltOns: List<@JvmSuppressWildcards PlayerBoltOn>
    @Inject lateinit var boltOnAttacher: PlayerBoltOnAttacher
    @Inject lateinit var castManager: CastManager
    @Inject lateinit var imageManager: ImageManager
    @Inject lateinit var notificationManager: CodaNotificationManager
    @Inject lateinit var mutedListener: MutedListener
    @Inject lateinit var videoVisibleBroadcaster: VideoVisibleBroadcaster
    @Inject lateinit var videoConnector: VideoConnector
    @Inject lateinit var codaDatabase: CodaReadOnlyDatabase
    @Inject lateinit var mediaBrowserManager: MediaBrowserManager
    @Inject lateinit var mediaItemsProvider: MediaItemsProvider
    @Inject lateinit var onDemandItemFetcher: OnDemandItemFetcher
    @Inject @field:Named(NetworkModule.THUMBNAILS_ENDPOINT) lateinit var rootThumbnailUrl: String
    @Inject @field:Named("CodaPlayerServiceCoroutine") lateinit var coroutineScope: CoroutineScope
    @Inject @field:Named("CodaPlayerServiceJob") lateinit var job: Job
    @Inject lateinit var queueSyncManager: QueueSyncManager
    @Inject lateinit var onDemandItemUpdater: OnDemandItemUpdater

    lateinit var component: PlayerServiceComponent
    /**
     * Records whether startForeground has been called, so the notification listener enters or
     * leaves the foreground only once per transition.
     */
    private var isForegroundService = false
    /**
     * Parsed on first use, which comes after injection. An endpoint that doesn't parse as an HTTP
     * URL throws at that point.
     */
    private val thumbnailUrl by lazy { rootThumbnailUrl.toHttpUrlOrNull()!! }

    override fun onCreate() {
        super.onCreate()
        Timber.tag("CODAPLAYER").i("CodaPlayerService onCreate")
        // Must come before inject, because every @Inject lateinit field is unset until then. The
        // progress threshold is handed to the service module here.
        component = CodaGlobalComponent.globalInstance(this).playerServiceComponentBuilder()
            .playerServiceModule(PlayerServiceModule(this, MINIMUM_PROGRESS_CHANGE))
            .loggerModule(LoggerModule(this))
            .build()
        component.inject(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(videoVisibleBroadcaster)
        mediaSession.setCallback(SessionCallback())
        (mediaPlayer as? CastManager.Listener)?.let { castManager.listener = it }
        // When an item ends, this advances one index. goTo plays the next item because the state
        // is FINISHED. Past the last item, queue.goTo gives null and nothing changes.
        mediaPlayer.onFinishedDelegate = { goTo(queue.getQueueState().currentIndex + 1) }
        notificationManager.setListener(NotificationListener())
        // Listeners are registered before the queue's current item is handed to the player, so any
        // state change caused by that load already reaches onStateChanged.
        coroutineScope.launch {
            mediaPlayer.stateListeners.addListener(KEY) { state, changeType -> onStateChanged(state, changeType) }
            // Each queue change is sent as a session event carrying the whole queue state, which
            // the client connection reads under the same key.
            queue.addQueueListener(KEY) { sendSessionEvent(EVENT_QUEUE_CHANGED, Bundle().apply { putParcelable(KEY_QUEUE_STATE, it) }) }
            boltOnAttacher.attach(boltOns, mediaPlayer, queue)
            queue.getCurrentItem()?.let { mediaPlayer.setCurrentItem(it) }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media-button intents delivered through startService are routed into the session
        // callback; other intents pass through unhandled.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * A bind with the media-browser action gets the browser binder. Any other bind gets a local
     * binder that exposes the video connector.
     */
    override fun onBind(intent: Intent): android.os.IBinder? =
        if (intent.action == SERVICE_INTERFACE) super.onBind(intent) else CodaPlayerServiceBinder(videoConnector)

    override fun onDestroy() {
        Timber.tag("CODAPLAYER").i("CodaPlayerService onDestroy")
        ProcessLifecycleOwner.get().lifecycle.removeObserver(videoVisibleBroadcaster)
        notificationManager.onDestroy()
        // Bolt-ons are released before the player they were attached to, and the session only
        // after the player.
        boltOns.forEach { it.release() }
        mediaPlayer.release()
        mediaSession.release()
        job.cancel()
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        // Only a client running under this process's uid can set the access token through root
        // hints. Other clients' hints are still passed to the browser manager but never change the
        // token.
        if (clientUid == Process.myUid()) rootHints?.getString(KEY_ACCESS_TOKEN)?.let { CodaHeaders.accessToken = it }
        return mediaBrowserManager.onGetRoot(clientPackageName, clientUid, rootHints)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) =
        mediaBrowserManager.onLoadChildren(parentId, mediaItemsProvider, result)

    override fun onSearch(query: String, extras: Bundle?, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // Detaching lets the result be sent later from the coroutine. The list holds one item, or
        // none when the query matches nothing.
        result.detach()
        coroutineScope.launch {
            result.sendResult(listOfNotNull(mediaBrowserManager.getMediaItemForSearchQuery(query, extras)).toMutableList())
        }
    }

    /** Tells the clients of an error that playback survives. */
    fun reportNonFatalError(code: Int, message: String) {
        Timber.tag("CODAERROR").e("%d %s", code, message)
        sendSessionEvent(EVENT_NON_FATAL_ERROR, Bundle().apply {
            putInt(KEY_EXCEPTION_CODE, code)
            putString(KEY_EXCEPTION_MESSAGE, message)
        })
    }

    private fun sendSessionEvent(event: String, extras: Bundle) = mediaSession.sendSessionEvent(event, extras)

    private fun onStateChanged(state: CodaPlayerState, changeType: CodaPlayerState.ChangeType) {
        val item = state.currentItem
        // Progress is stored only for on-demand items, and only when the change carries the
        // progress flag.
        if (item is OnDemandItem && changeType.hasFlag(CodaPlayerState.ChangeType.DIFFERENT_PROGRESS)) {
            queue.updateProgress(item)
        }
        // Metadata is rebuilt on a new item or new item metadata, or when the session has none
        // yet, such as the first state with an item after start.
        if (item != null && (changeType.hasFlag(CodaPlayerState.ChangeType.DIFFERENT_ITEM) ||
                changeType.hasFlag(CodaPlayerState.ChangeType.DIFFERENT_ITEM_METADATA) || mediaSession.controller.metadata == null)) {
            // The server-image key holds a full URL built from the item's server image path and
            // the thumbnail root. With no path, a null string is stored.
            mediaSession.setMetadata(MediaMetadataCompat.Builder().fromItem(item, thumbnailUrl)
                .putString(METADATA_KEY_SERVER_IMAGE_PATH, item.serverImagePath?.let { ImageFetch.generateServerRootImageUrl(it, thumbnailUrl, false).toString() }).build())
        }
        mediaSession.setPlaybackState(playbackStateOf(state))
        sendSessionEvent(EVENT_STATE_CHANGED, Bundle().apply {
            putParcelable(KEY_PLAYER_STATE, state)
            putParcelable(KEY_PLAYER_STATE_CHANGE_TYPE, changeType)
        })
        // Any state with an item starts or refreshes the notification; a state with no item
        // removes it.
        if (item != null) notificationManager.startOrUpdateNotification() else notificationManager.stopNotification()
    }

    private fun playbackStateOf(state: CodaPlayerState): PlaybackStateCompat {
        // Preparing-to-pause is reported as paused. Codes not listed here map to STATE_NONE.
        val code = when (state.code) {
            CodaPlayerState.CODE_PLAYING -> PlaybackStateCompat.STATE_PLAYING
            CodaPlayerState.CODE_PREPARING_TO_PLAY -> PlaybackStateCompat.STATE_BUFFERING
            CodaPlayerState.CODE_PAUSED, CodaPlayerState.CODE_PREPARING_TO_PAUSE -> PlaybackStateCompat.STATE_PAUSED
            CodaPlayerState.CODE_ERROR -> PlaybackStateCompat.STATE_ERROR
            CodaPlayerState.CODE_FINISHED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
        // Only one of play or pause is advertised, depending on whether the player is playing. The
        // remaining actions are always advertised.
        val playPause = if (isPlaying(state)) PlaybackStateCompat.ACTION_PAUSE else PlaybackStateCompat.ACTION_PLAY
        return PlaybackStateCompat.Builder()
            .setActions(playPause or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
            .setState(code, (state.progress ?: 0) * 1000L, 1f)
            .build()
    }

    /**
     * Sets and plays the item without touching the queue.
     */
    private suspend fun play(item: CodaBaseItem) {
        mediaPlayer.setCurrentItem(item)
        mediaPlayer.play()
    }

    /** Makes the queue item at [index] current and plays it; the item it gives is null past either end. */
    private suspend fun goTo(index: Int): OnDemandItem? {
        // Read before the item changes. A paused player moves to the new item but stays paused,
        // unless playback had finished, as on the automatic advance at the end of an item.
        val wasPlaying = isPlaying(mediaPlayer.state)
        return queue.goTo(index)?.also {
            mediaPlayer.setCurrentItem(it)
            if (wasPlaying || mediaPlayer.state.code == CodaPlayerState.CODE_FINISHED) mediaPlayer.play()
        }
    }

    /** Plays the item, taking it into the queue after the current item when it isn't there. */
    private suspend fun loadAndPlay(item: CodaBaseItem) {
        if (item is OnDemandItem) {
            val state = queue.getQueueState()
            // For queue [a, b, c] with current index 1, a new item d is inserted at 2 and index 2
            // is made current. An empty queue takes it at 0. An item already present is only made
            // current. Items that aren't on-demand play without touching the queue.
            val index = state.items.indexOfFirst { it.id == item.id }.takeIf { it >= 0 }
                ?: (if (state.items.isEmpty()) 0 else state.currentIndex + 1).also { queue.insert(item, it) }
            queue.goTo(index)
        }
        play(item)
    }

    private suspend fun syncQueue() {
        // Sync errors go to clients as non-fatal error events. A failed sync leaves the queue
        // unchanged.
        val result = queueSyncManager.startSync(::reportNonFatalError)
        if (result is QueueSyncResult.Success) {
            queue.switchToQueue(result.queue)
            // The player item is replaced only when the synced current item has a different id, so
            // a matching item keeps playing undisturbed.
            queue.getCurrentItem()?.let { if (it.id != mediaPlayer.state.currentItem?.id) mediaPlayer.setCurrentItem(it) }
        }
    }

    private suspend fun handleCustomAction(action: String, extras: Bundle) {
        // Unknown actions are ignored. Missing integer extras read as 0, so an insert without an
        // index goes to the front.
        when (action) {
            ACTION_ADD -> queue.add(extras.parcelableArrayList<OnDemandItem>(KEY_ITEMS).orEmpty())
            ACTION_INSERT -> extras.parcelable<OnDemandItem>(KEY_ITEM)?.let { queue.insert(it, extras.getInt(KEY_INDEX)) }
            ACTION_MOVE -> queue.move(extras.getInt(KEY_FROM), extras.getInt(KEY_INDEX))
            ACTION_REMOVE -> removeItem(extras.getInt(KEY_INDEX))
            ACTION_CLEAR_HISTORY_AND_QUEUE -> clearHistoryAndQueue()
            ACTION_LOAD_AND_PLAY -> extras.parcelable<CodaBaseItem>(KEY_ITEM)?.let { loadAndPlay(it) }
            ACTION_SWITCH_TO_QUEUE -> queue.getCurrentItem()?.let { play(it) }
            ACTION_SYNC_QUEUE -> syncQueue()
            ACTION_ENABLE_MONITORING -> mediaPlayer.enableMonitoring(extras.getString(KEY_USER_ID), extras.getString(KEY_ENV_KEY))
            // Only a current item that isn't on-demand is amended. It is rebuilt with the given
            // name, display name and root URL, and the rebuilt item is set on the player.
            ACTION_AMEND_LIVE_METADATA -> mediaPlayer.state.currentItem?.takeIf { it !is OnDemandItem }?.let {
                mediaPlayer.setCurrentItem(it.rebuildAmendingMetadata(extras.getString(CodaBaseItem.KEY_NAME),
                    extras.getString(KEY_DISPLAY_NAME), extras.getString(CodaBaseItem.KEY_ROOT_URL), null))
            }
            ACTION_LOGOUT -> logout()
        }
    }

    /** Removing the playing item moves playback on to the item that becomes current. */
    private suspend fun removeItem(index: Int) {
        // Both values are read before removal. Removing any index other than the current one
        // changes only the queue.
        val current = queue.getQueueState().currentIndex
        val wasPlaying = isPlaying(mediaPlayer.state)
        queue.remove(index)
        if (index == current) {
            // After the current item is removed, the item the queue then reports as current is
            // loaded and keeps playing if the old one was. With no current item left, the player
            // stops.
            queue.getCurrentItem()?.let { mediaPlayer.setCurrentItem(it); if (wasPlaying) mediaPlayer.play() } ?: mediaPlayer.stop()
        }
    }

    /** Keeps only the current item: what was played before it and what waits after it go. */
    private suspend fun clearHistoryAndQueue() {
        val state = queue.getQueueState()
        // Removing from the highest index down keeps the lower snapshot indices valid. For [a, b,
        // c, d] with current 2, removing 3, then 1, then 0 leaves [c].
        for (index in state.items.indices.reversed()) if (index != state.currentIndex) queue.remove(index)
    }

    private fun logout() {
        // The player and notification stop and the token is cleared before the logout event is
        // sent; the client disconnects on that event. The service then stops itself.
        mediaPlayer.stop()
        notificationManager.stopNotification()
        CodaHeaders.accessToken = null
        sendSessionEvent(EVENT_LOGOUT, Bundle())
        stopSelf()
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() {
            coroutineScope.launch {
                // When the player has no item, for example after a fresh start, the queue's
                // current item is loaded before playing.
                if (mediaPlayer.state.currentItem == null) queue.getCurrentItem()?.let { mediaPlayer.setCurrentItem(it) }
                mediaPlayer.play()
            }
        }

        override fun onPause() = mediaPlayer.pause()

        override fun onStop() = mediaPlayer.stop()

        /**
         * The position arrives in milliseconds and is truncated to seconds: 61500 seeks to 61.
         */
        override fun onSeekTo(pos: Long) = mediaPlayer.seek((pos / 1000).toInt())

        override fun onSkipToNext() {
            coroutineScope.launch { goTo(queue.getQueueState().currentIndex + 1) }
        }

        override fun onSkipToPrevious() {
            coroutineScope.launch { goTo(queue.getQueueState().currentIndex - 1) }
        }

        override fun onSkipToQueueItem(id: Long) {
            // The queue item id is used directly as a queue index.
            coroutineScope.launch { goTo(id.toInt()) }
        }

        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
            coroutineScope.launch {
                // An id the fetcher can't resolve is reported to clients with
                // ERROR_ITEM_NOT_FOUND.
                onDemandItemFetcher.fetch(mediaId)?.let { loadAndPlay(it) }
                    ?: reportNonFatalError(ERROR_ITEM_NOT_FOUND, "Unable to find OnDemandItem for id $mediaId")
            }
        }

        override fun onPlayFromSearch(query: String, extras: Bundle?) {
            coroutineScope.launch {
                // The single search match is played through the media-id path. No match does
                // nothing.
                mediaBrowserManager.getMediaItemForSearchQuery(query, extras)?.mediaId?.let { onPlayFromMediaId(it, null) }
            }
        }

        override fun onCustomAction(action: String, extras: Bundle?) {
            // Missing extras become an empty bundle, so the handlers read default values.
            coroutineScope.launch { handleCustomAction(action, extras ?: Bundle()) }
        }
    }

    private inner class NotificationListener : CodaNotificationManager.Listener {
        override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
            // The first ongoing notification starts the service in the started state and promotes
            // it to the foreground, using the media-playback type from Android Q on. A non-ongoing
            // notification ends the foreground state but leaves the notification shown.
            if (ongoing && !isForegroundService) {
                ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, this@CodaPlayerService.javaClass))
                ServiceCompat.startForeground(this@CodaPlayerService, notificationId, notification,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK else 0)
                isForegroundService = true
            } else if (!ongoing && isForegroundService) {
                ServiceCompat.stopForeground(this@CodaPlayerService, ServiceCompat.STOP_FOREGROUND_DETACH)
                isForegroundService = false
            }
        }

        override fun onNotificationCancelled(notificationId: Int) {
            // A cancelled notification removes it, leaves the foreground and stops the service.
            ServiceCompat.stopForeground(this@CodaPlayerService, ServiceCompat.STOP_FOREGROUND_REMOVE)
            isForegroundService = false
            stopSelf()
        }
    }

    /** What a client that binds without the media-browser action gets: the video output. */
    class CodaPlayerServiceBinder(val videoConnector: VideoConnector) : Binder()

    companion object {
        /**
         * Shared key for both the player-state listener and the queue listener.
         */
        private const val KEY = "CodaPlayerService"
        /** Seconds that the current item's progress moves before it is stored again. */
        const val MINIMUM_PROGRESS_CHANGE = 5
        /**
         * Error code sent with non-fatal error events when a media id can't be resolved.
         */
        const val ERROR_ITEM_NOT_FOUND = 220
        const val METADATA_KEY_SERVER_IMAGE_PATH = "codaplayer.METADATA_KEY_SERVER_IMAGE_PATH"

        /**
         * The client connection matches these event names and the keys below as literal strings,
         * so the two sets must stay equal.
         */
        const val EVENT_QUEUE_CHANGED = "com.melrolia.codaplayer.event.OnQueueChanged"
        const val EVENT_STATE_CHANGED = "com.melrolia.codaplayer.event.OnStateChanged"
        const val EVENT_NON_FATAL_ERROR = "com.melrolia.codaplayer.event.OnNonFatalError"
        const val EVENT_LOGOUT = "com.melrolia.codaplayer.event.OnLogout"
        const val KEY_ACCESS_TOKEN = "com.melrolia.codaplayer.key.AccessTokenKey"
        const val KEY_QUEUE_STATE = "com.melrolia.codaplayer.key.QueueState"
        const val KEY_PLAYER_STATE = "com.melrolia.codaplayer.key.PlayerState"
        const val KEY_PLAYER_STATE_CHANGE_TYPE = "com.melrolia.codaplayer.key.PlayerStateChangeType"
        const val KEY_EXCEPTION_CODE = "com.melrolia.codaplayer.key.exception.CODE"
        const val KEY_EXCEPTION_MESSAGE = "com.melrolia.codaplayer.key.exception.Message"

        const val ACTION_ADD = "com.melrolia.codaplayer.action.Add"
        const val ACTION_INSERT = "com.melrolia.codaplayer.action.Insert"
        const val ACTION_MOVE = "com.melrolia.codaplayer.action.Move"
        const val ACTION_REMOVE = "com.melrolia.codaplayer.action.Remove"
        const val ACTION_CLEAR_HISTORY_AND_QUEUE = "com.melrolia.codaplayer.action.ClearHistoryAndQueue"
        const val ACTION_LOAD_AND_PLAY = "com.melrolia.codaplayer.action.LoadAndPlay"
        const val ACTION_SWITCH_TO_QUEUE = "com.melrolia.codaplayer.action.SwitchToQueue"
        const val ACTION_SYNC_QUEUE = "com.melrolia.codaplayer.action.SyncQueue"
        const val ACTION_ENABLE_MONITORING = "com.melrolia.codaplayer.action.EnableMonitoring"
        const val ACTION_AMEND_LIVE_METADATA = "com.melrolia.codaplayer.action.AmendLiveMetadata"
        const val ACTION_LOGOUT = "com.melrolia.codaplayer.action.Logout"
        const val KEY_ITEMS = "com.melrolia.codaplayer.key.Items"
        const val KEY_ITEM = "com.melrolia.codaplayer.key.Item"
        const val KEY_INDEX = "com.melrolia.codaplayer.key.Index"
        const val KEY_FROM = "com.melrolia.codaplayer.key.From"
        const val KEY_USER_ID = "com.melrolia.codaplayer.key.UserId"
        const val KEY_ENV_KEY = "com.melrolia.codaplayer.key.EnvKey"
        /**
         * Plain key, not prefixed like the others, read for the display name when live metadata is
         * amended.
         */
        const val KEY_DISPLAY_NAME = "displayName"
    }
}
