package com.melrolia.cloudcast.notifications;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.melrolia.cloudcast.R;
import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.helpers.HandlerExecutor;
import com.melrolia.cloudcast.image.BitmapFetcher;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.cloudcast.service.CloudcastPlayerService;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.common.util.Executor;

/**
 * Keeps one player notification in step with the player's state, queue and audio focus. Every post
 * uses NOTIFICATION_ID, so each post replaces the previous one instead of stacking.
 */
public class CloudcastPlayerNotificationManager {

    private static final int NOTIFICATION_ID = 3200;
    private static final int ARTWORK_WIDTH_IN_DP = 64;

    Executor mExecutor = new HandlerExecutor();
    RestClient mRestClient = new RestClient(mExecutor);
    BitmapFetcher mBitmapFetcher = new BitmapFetcher(mExecutor);
    CloudcastFetcher mCloudcastFetcher = new CloudcastFetcher(mRestClient);

    /**
     * Set only by displayNotification and cleared only by clearNotification. While it is false,
     * listener updates still change contentView but never post, so a cleared notification stays
     * hidden until displayNotification is called again.
     */
    private boolean shouldDisplayNotification = false;

    /**
     * Bumped on every populate, so responses for an item that is no longer current are ignored.
     */
    private int populateRequestId = 0;

    private CloudcastPlayerService cloudcastPlayerService;
    private NotificationCompat.Builder notificationBuilder;
    private RemoteViews contentView;

    private Class<? extends Activity> notificationTargetActivityClass;

    private Listeners.AudioFocusListener audioFocusListener = new Listeners.AudioFocusListener() {
        @Override
        public void onGainedAudioFocus() {

        }

        @Override
        public void onLostAudioFocus() {
            // Losing focus also clears shouldDisplayNotification, so later state changes won't
            // bring the notification back by themselves.
            clearNotification();
        }
    };

    private Listeners.AudioPlayerListener audioPlayerListener = new Listeners.AudioPlayerListener() {
        @Override
        public void onChangeState(AudioState newState) {
            // Ignores newState and reads the player's current state, so the button always matches
            // getButtonState.
            setButtonState(getButtonState());
            updateDisplayOfExistingNotification();
        }

        @Override
        public void onProgress() {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onError(Throwable error) {

        }
    };
    private Listeners.PlayerQueueListener playerQueueListener = new Listeners.PlayerQueueListener() {
        @Override
        public void onMoveToPlayerQueueItem(PlayerQueueItem cloudcastPlayerQueueItem, boolean shouldPlay) {
            // A null item clears the notification instead of fetching.
            populateNotification(cloudcastPlayerQueueItem);
        }

        @Override
        public void onCloudcastQueueContentChanged() {

        }

        @Override
        public void onReceivedUpNext() {

        }
    };

    private enum ButtonState {
        DISPLAY_PAUSE,
        DISPLAY_PLAY
    }

    /**
     * Listeners are registered before the first populate, and it runs only when an item is already
     * current. Nothing is posted until displayNotification is called.
     */
    public CloudcastPlayerNotificationManager(CloudcastPlayerService cloudcastPlayerService) {
        this.cloudcastPlayerService = cloudcastPlayerService;
        this.cloudcastPlayerService.getCloudcastPlayer().addAudioPlayerListener(audioPlayerListener);
        this.cloudcastPlayerService.getCloudcastPlayer().addPlayerQueueListener(playerQueueListener);
        this.cloudcastPlayerService.getCloudcastPlayer().addAudioFocusListener(audioFocusListener);
        notificationBuilder = new NotificationCompat.Builder(cloudcastPlayerService);
        contentView = new RemoteViews(cloudcastPlayerService.getPackageName(), R.layout.player_notification);

        Intent deleteIntent = new Intent("notification_close_broadcast_receiver");
        deleteIntent.setAction("notification_close_broadcast_receiver");
        deleteIntent.putExtra("pause_playback", true);
        // Request code 1 keeps this PendingIntent apart from the delete intent (code 2), which has
        // the same action. With FLAG_UPDATE_CURRENT and a shared code, one would overwrite the
        // other's pause_playback extra.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(cloudcastPlayerService, 1, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.player_notification_close_button, deletePendingIntent);

        PlayerQueueItem playerQueueItem = cloudcastPlayerService.getCloudcastPlayer().getCurrentPlayerQueueItem();

        if (playerQueueItem != null) {
            populateNotification(playerQueueItem);
        }
    }

    private void setButtonState(ButtonState state) {
        switch (state) {
            case DISPLAY_PAUSE:
                contentView.setImageViewResource(R.id.player_notification_button_image, R.drawable.ic_notification_pause);
                // Both buttons use request code 0, but their actions differ, so PAUSE and PLAY
                // stay separate PendingIntents.
                PendingIntent pausePendingIntent = PendingIntent.getService(cloudcastPlayerService, 0, new Intent("com.melrolia.cloudcast.player.action.PAUSE", null, cloudcastPlayerService, CloudcastPlayerService.class), 0);
                contentView.setOnClickPendingIntent(R.id.player_notification_button, pausePendingIntent);
                break;
            case DISPLAY_PLAY:
                contentView.setImageViewResource(R.id.player_notification_button_image, R.drawable.ic_notification_play);
                PendingIntent playPendingIntent = PendingIntent.getService(cloudcastPlayerService, 0, new Intent("com.melrolia.cloudcast.player.action.PLAY", null, cloudcastPlayerService, CloudcastPlayerService.class), 0);
                contentView.setOnClickPendingIntent(R.id.player_notification_button, playPendingIntent);
                break;
        }
    }

    private void setCloudcastImage(int resourceId) {
        contentView.setImageViewResource(R.id.player_notification_image, resourceId);
    }

    private void setCloudcastImage(Bitmap cloudcastImage) {
        contentView.setImageViewBitmap(R.id.player_notification_image, cloudcastImage);
    }

    private void setTitleAndUploader(String title, String uploader) {
        contentView.setTextViewText(R.id.player_notification_title, title);
        contentView.setTextViewText(R.id.player_notification_text, "by " + uploader);
    }

    private void populateNotification(PlayerQueueItem playerQueueItem) {
        final int requestId = ++populateRequestId;

        if (playerQueueItem == null) {
            clearNotification();
        } else {
            mCloudcastFetcher.requestCloudcastAsync(playerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.STANDARD, new ResponseHandler<Cloudcast>() {
                @Override
                public void onReceived(final Cloudcast cloudcast) {
                    if (requestId != populateRequestId) {
                        return;
                    }
                    int notificationIconColor = cloudcastPlayerService.getResources().getColor(R.color.notification_close_button_color);
                    contentView.setInt(R.id.player_notification_close_button, "setColorFilter", notificationIconColor);

                    setButtonState(getButtonState());

                    setTitleAndUploader(cloudcast.getName(), cloudcast.getUser().getName());
                    // The placeholder goes in first so the previous item's artwork never shows
                    // next to the new title. If the bitmap request fails, the placeholder stays.
                    setCloudcastImage(R.drawable.default_cloudcast);

                    notificationBuilder.setTicker(cloudcast.getUser().getName() + " - " + cloudcast.getName());

                    // Broadcast sent when the notification is dismissed
                    Intent deleteIntent = new Intent("notification_close_broadcast_receiver");
                    deleteIntent.putExtra("pause_playback", false);
                    deleteIntent.setAction("notification_close_broadcast_receiver");
                    // Code 2 must differ from the close button's code 1, or this false would
                    // replace that button's true.
                    PendingIntent deletePendingIntent = PendingIntent.getBroadcast(cloudcastPlayerService, 2, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder.setDeleteIntent(deletePendingIntent);

                    // Converts 64 dp to pixels for the artwork URL. For example, at density 2.0
                    // that is 128 px; the cast drops any fraction.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ARTWORK_WIDTH_IN_DP, cloudcastPlayerService.getResources().getDisplayMetrics());
                    String pictureUrl = cloudcast.getPictures().getURL(width);
                    mBitmapFetcher.requestAsync(pictureUrl, new ResponseHandler<Bitmap>() {
                        @Override
                        public void onReceived(Bitmap image) {
                            if (requestId != populateRequestId) {
                                return;
                            }
                            setCloudcastImage(image);
                            updateDisplayOfExistingNotification();
                        }

                        @Override
                        public void onError(Exception error) {
                        }
                    });

                    // Posts at once with the placeholder artwork. If the bitmap arrives later, the
                    // post at the top of the bitmap handler replaces it.
                    updateDisplayOfExistingNotification();
                }

                @Override
                public void onError(Exception exception) {

                }
            });

        }
    }

    private void updateDisplayOfExistingNotification() {
        if (shouldDisplayNotification) {
            displayNotification();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void displayNotification() {
        shouldDisplayNotification = true;

        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) cloudcastPlayerService.getSystemService(ns);

        notificationBuilder = notificationBuilder
                .setSmallIcon(R.drawable.ic_notification_cloud)
                .setContent(contentView)
                .setPriority(Notification.PRIORITY_MAX);
        // Once set, the content intent stays on the shared builder for later posts, even if the
        // target class is set back to null.
        if (notificationTargetActivityClass != null) {
            Intent notifyIntent = new Intent(cloudcastPlayerService, notificationTargetActivityClass);
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity instead
            // of stacking a new one.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent intent = PendingIntent.getActivity(cloudcastPlayerService, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(intent);
        }

        mNotificationManager.notify(NOTIFICATION_ID, notificationBuilder
                .build());
    }

    public void clearNotification() {
        shouldDisplayNotification = false;

        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) cloudcastPlayerService.getSystemService(ns);
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Only PLAYING and PREPARING_TO_PLAY show pause; every other state, EMPTY included, shows
     * play.
     */
    private ButtonState getButtonState() {
        switch (cloudcastPlayerService.getCloudcastPlayer().getState()) {
            case PLAYING:
            case PREPARING_TO_PLAY:
                return ButtonState.DISPLAY_PAUSE;
            case PAUSED:
            case PREPARING_TO_PAUSE:
            default:
                return ButtonState.DISPLAY_PLAY;
        }
    }

    public void setNotificationTargetActivityClass(Class<? extends Activity> notificationTargetActivityClass) {
        this.notificationTargetActivityClass = notificationTargetActivityClass;
    }

}
