/*
 * Builds and posts the media-session "now playing" notification from the media controller's
 * playback state and metadata. The public startOrUpdateNotification and stopNotification only
 * queue messages on a main-looper handler, and handleMessage does the building, posting and
 * cancelling on the main thread. Artwork loads in the coroutine scope and comes back as a bitmap
 * message tagged with currentNotificationTag, and a message whose tag no longer matches is
 * ignored. A non-exported dismiss receiver is registered on the first post and unregistered on
 * dismiss or stop, with isNotificationStarted tracking that pairing, and onDestroy stops any
 * further posts.
 */
package com.melrolia.codaplayer.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import com.google.android.exoplayer2.util.Util
import com.melrolia.codaplayer.R
import com.melrolia.codaplayer.extensions.updatePlayingProgress
import com.melrolia.codaplayer.util.ImageUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Helper class to manage a playing notification.
 */
class CodaNotificationManager(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val sessionToken: MediaSessionCompat.Token
) {
    private var listener: Listener? = null
    /**
     * The cached bitmap is reused only while the metadata image path still equals
     * currentImagePath.
     */
    private var currentBitmap: Bitmap? = null
    private var currentImagePath: String? = null

    private val systemNotificationManager = NotificationManagerCompat.from(context)
    private val mediaController: MediaControllerCompat = MediaControllerCompat(context, sessionToken)

    /**
     * The builder is kept between updates and reused only while builderAction stays the same.
     * addAction only appends, so a different action needs a fresh builder.
     */
    private var builder: NotificationCompat.Builder? = null
    private var builderAction: NotificationCompat.Action? = null
    /**
     * Incremented each time an artwork load is requested. A bitmap message carrying an older value
     * is dropped in handleMessage.
     */
    private var currentNotificationTag = 0

    /**
     * Every message is handled on the main thread. The callback returns false for unknown message
     * codes so the handler can process them itself.
     */
    private val mainHandler: Handler = Util.createHandler(Looper.getMainLooper()) { msg: Message ->
        handleMessage(msg)
    }
    private val broadcastReceiver = NotificationBroadcastReceiver()
    /**
     * True from the first successful post until handleStopNotification runs. It keeps receiver
     * registration and unregistration paired.
     */
    private var isNotificationStarted = false
    private var isDestroyed = false

    /**
     * Both actions send media button events through MediaButtonReceiver, so the session's callback
     * handles play and pause.
     */
    private val playAction = NotificationCompat.Action(
        R.drawable.ic_notification_play,
        context.getString(R.string.notification_play),
        MediaButtonReceiver.buildMediaButtonPendingIntent(
            context, PlaybackStateCompat.ACTION_PLAY
        )
    )

    private val pauseAction = NotificationCompat.Action(
        R.drawable.ic_notification_pause,
        context.getString(R.string.notification_pause),
        MediaButtonReceiver.buildMediaButtonPendingIntent(
            context, PlaybackStateCompat.ACTION_PAUSE
        )
    )

    private fun builder(
        newBuilder: NotificationCompat.Builder,
        description: MediaDescriptionCompat,
        dismissIntent: PendingIntent,
        mediaStyle: MediaStyle,
        priority: Int
    ): NotificationCompat.Builder {
        // On S and later this asks for the notification to be shown immediately rather than
        // deferred.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            newBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }
        return newBuilder
            .setContentIntent(mediaController.sessionActivity)
            .setContentText(description.subtitle ?: "Loading...")
            .setContentTitle(description.title ?: "Loading...")
            .setDeleteIntent(dismissIntent)
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(mediaStyle)
            .setPriority(priority)
            .setSilent(true)
            .setOngoing(isOngoing)
    }

    /**
     * Create the notification.
     *
     * Falls back to a placeholder notification when [forceDisplay] is set and there is no
     * playback state, metadata or applicable action.
     */
    private fun createNotification(
        currentBuilder: NotificationCompat.Builder?, result: Bitmap?, forceDisplay: Boolean
    ): NotificationCompat.Builder? {
        // Makes sure the channel exists before a notification is built for it.
        if (CodaNotificationChannel.shouldCreateNowPlayingChannel(context)) {
            CodaNotificationChannel.createNowPlayingChannel(context)
        }
        val playbackState: PlaybackStateCompat = mediaController.playbackState
            ?: return fallbackNotification(forceDisplay)
        val metadata: MediaMetadataCompat? = mediaController.metadata
        val description = metadata?.description
            ?: return fallbackNotification(forceDisplay)

        val actions = playbackState.actions
        // Picks the single action. PLAYING or BUFFERING gives pause. PAUSED with only
        // ACTION_PLAY_PAUSE gives play. STOPPED with only ACTION_PLAY_PAUSE gives null, which
        // leads to the fallback.
        val action = if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            pauseAction
        } else if (actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
            actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && playbackState.state == PlaybackStateCompat.STATE_PAUSED
        ) {
            playAction
        } else {
            null
        }
        // Reuses currentBuilder only when it exists and the chosen action is unchanged. Otherwise
        // it starts a new builder holding just that action.
        val builder = (if (action == null) {
            null
        } else if (currentBuilder == null || action != builderAction) {
            NotificationCompat.Builder(context, "com.melrolia.codaplayer.service.NOW_PLAYING").apply {
                addAction(action)
                builderAction = action
            }
        } else {
            currentBuilder
        }) ?: return fallbackNotification(forceDisplay)

        // Compact view index 0 refers to the only action added to the builder.
        val style = MediaStyle()
            .setMediaSession(sessionToken)
            .setShowActionsInCompactView(0)
            .setShowCancelButton(true)

        // A null result means this is a state update, so the artwork lookup runs and bumps the
        // tag. A non-null result is a loaded bitmap from a message and keeps the tag as it is.
        if (result == null) {
            builder.setLargeIcon(getCurrentLargeIcon(mediaController, ++currentNotificationTag))
        } else {
            builder.setLargeIcon(result)
        }

        builder.updatePlayingProgress(playbackState) // Update to current progress

        // The intent is limited to this package so the non-exported receiver can get it, and a
        // swipe-away then runs handleStopNotification.
        val cancelIntent = Intent(ACTION_DISMISS)
            .setPackage(context.packageName)
        // FLAG_IMMUTABLE is added only from API 23 (M).
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        return builder(
            builder,
            description,
            PendingIntent.getBroadcast(context, 0, cancelIntent, pendingFlags),
            style,
            if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                NotificationCompat.PRIORITY_MAX
            } else {
                NotificationCompat.PRIORITY_DEFAULT
            }
        )
    }

    /**
     * Without forceDisplay this returns null, and startOrUpdateNotification then stops the
     * notification. Clearing builderAction makes the next real notification start a new builder
     * instead of reusing the placeholder.
     */
    private fun fallbackNotification(forceDisplay: Boolean): NotificationCompat.Builder? {
        if (forceDisplay) {
            builderAction = null
            return NotificationCompat.Builder(context, "com.melrolia.codaplayer.service.NOW_PLAYING").apply {
                setSmallIcon(R.drawable.ic_notification)
                setSilent(true)
                setContentText("Loading...")
                setContentTitle("Loading...")
            }
        }
        return null
    }

    /**
     * Returns the cached bitmap if the image path hasn't changed. Otherwise starts loading the
     * bitmap (or a placeholder if that fails) in [coroutineScope], posts it as a notification
     * update once loaded, and returns null.
     */
    private fun getCurrentLargeIcon(
        mediaController: MediaControllerCompat,
        notificationTag: Int
    ): Bitmap? {
        val serverImagePath = mediaController.metadata.getString("codaplayer.METADATA_KEY_SERVER_IMAGE_PATH")
        // Cache hit: the path is unchanged and a bitmap is already loaded.
        return if (currentImagePath == serverImagePath && currentBitmap != null) {
            // We've just done this. Load up the cached bitmap.
            currentBitmap
        } else {
            // The path is recorded before loading, so the check on the next line can throw away a
            // result if another path was requested in the meantime.
            currentImagePath = serverImagePath
            coroutineScope.launch {
                val bitmap = ImageUtil.bitmapFrom(serverImagePath)
                if (currentImagePath != serverImagePath) return@launch
                currentBitmap = bitmap
                // If loading gives null, a placeholder is posted instead. currentBitmap stays
                // null, so the next update tries the load again.
                currentBitmap?.let { postUpdateNotificationBitmap(it, notificationTag) }
                    ?: ImageUtil.bitmapPlaceholder(context)?.let { postUpdateNotificationBitmap(it, notificationTag) }
            }
            // Returning null lets the notification be posted without a large icon until the bitmap
            // message arrives.
            null
        }
    }

    /**
     * Create and post a notification to reflect the current state, or stop the notification
     * if none could be created.
     */
    @SuppressLint("MissingPermission")
    private fun startOrUpdateNotification(bitmap: Bitmap?, forceDisplay: Boolean) {
        // Bitmap messages already in the queue may still arrive after onDestroy; this check drops
        // them.
        if (isDestroyed) {
            return
        }
        val newBuilder = createNotification(builder, bitmap, forceDisplay)
        builder = newBuilder
        if (newBuilder != null) {
            // The dismiss receiver is registered only once per started period.
            if (!isNotificationStarted) {
                isNotificationStarted = true
                val filter = IntentFilter()
                filter.addAction(ACTION_DISMISS)
                ContextCompat.registerReceiver(context, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
            val notification: Notification = newBuilder.build()
            systemNotificationManager.notify(NOW_PLAYING_NOTIFICATION, notification)
            // The listener gets the same ongoing flag that was applied to the notification.
            listener?.onNotificationPosted(NOW_PLAYING_NOTIFICATION, notification, isOngoing)
        } else {
            stopNotification()
        }
    }

    private val isOngoing: Boolean
        get() = mediaController.playbackState?.state == PlaybackStateCompat.STATE_PLAYING

    /**
     * Posts a notification update with the loaded bitmap.
     */
    private fun postUpdateNotificationBitmap(bitmap: Bitmap, notificationTag: Int) {
        // arg1 carries the tag that was current when the load was requested, and obj carries the
        // bitmap.
        mainHandler.obtainMessage(MSG_UPDATE_NOTIFICATION_BITMAP, notificationTag, -1, bitmap)
            .sendToTarget()
    }

    interface Listener {
        /** Called when a notification is posted.  */
        fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean)

        /** Called when a notification is cancelled.  */
        fun onNotificationCancelled(notificationId: Int)
    }

    @Suppress("SpellCheckingInspection")
    companion object {
        const val ACTION_DISMISS = "com.melrolia.CodaPlayer.CodaNotificationManager.ACTION_DISMISS"
        private const val MSG_START_OR_UPDATE_NOTIFICATION = 0
        private const val MSG_UPDATE_NOTIFICATION_BITMAP = 1
        private const val MSG_STOP_NOTIFICATION = 2
    }

    /**
     * Sets the [Listener] for the notification events.
     *
     * @param listener The [Listener] for the notification events.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Requests the notification to be started or updated on the main thread, unless an update
     * is already pending or this manager has been destroyed.
     */
    fun startOrUpdateNotification(forceDisplay: Boolean = false) {
        // Several calls made before the handler runs are merged into one update. The forceDisplay
        // of the first queued call wins.
        mainHandler.run {
            if (hasMessages(MSG_START_OR_UPDATE_NOTIFICATION)) {
                // Skip event because we have already a pending update notification.
                return
            }
            if (isDestroyed) {
                return
            }
            obtainMessage(MSG_START_OR_UPDATE_NOTIFICATION, forceDisplay).sendToTarget()
        }
    }

    /**
     * Runs from the dismiss broadcast or from a stop message, and does nothing unless a
     * notification was started.
     */
    private fun handleStopNotification() {
        if (isNotificationStarted) {
            try {
                context.unregisterReceiver(broadcastReceiver)
            } catch (e: IllegalArgumentException) {
                // This error is logged and not thrown, so the cleanup in finally still runs.
                Timber.tag("CODAERROR").e("Notification Error: $e")
            } finally {
                // Pending updates are removed so a stop is not immediately undone by a queued
                // post.
                mainHandler.removeMessages(MSG_START_OR_UPDATE_NOTIFICATION)
                systemNotificationManager.cancel(NOW_PLAYING_NOTIFICATION)
                listener?.onNotificationCancelled(NOW_PLAYING_NOTIFICATION)
                isNotificationStarted = false
            }
        }
    }

    /**
     * Stops the notification and removes it from the system tray.
     */
    fun stopNotification() {
        // Queues at most one pending stop at a time.
        if (!mainHandler.hasMessages(MSG_STOP_NOTIFICATION)) {
            mainHandler.sendEmptyMessage(MSG_STOP_NOTIFICATION)
        }
    }

    /**
     * A queued stop message is not removed, so a pending stop still cancels the notification. Any
     * later start or bitmap update is ignored through isDestroyed.
     */
    fun onDestroy() {
        mainHandler.removeMessages(MSG_START_OR_UPDATE_NOTIFICATION)
        mainHandler.removeMessages(MSG_UPDATE_NOTIFICATION_BITMAP)
        listener = null
        isDestroyed = true
    }

    private inner class NotificationBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_DISMISS -> {
                    handleStopNotification()
                }
            }
        }
    }

    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_START_OR_UPDATE_NOTIFICATION -> {
                startOrUpdateNotification(null, msg.obj as Boolean)
            }
            MSG_UPDATE_NOTIFICATION_BITMAP -> {
                // Render artwork on its own and then skip the notification tag generation
                if (msg.arg1 == currentNotificationTag) {
                    startOrUpdateNotification(msg.obj as Bitmap, false)
                }
            }
            MSG_STOP_NOTIFICATION -> {
                handleStopNotification()
            }
            else -> return false
        }
        return true
    }
}
