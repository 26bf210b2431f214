/*
 * Receives push messages, turns each one with a known type into a MelroliaNotification, updates
 * the app's notification count, and broadcasts that notifications changed. The service lazily
 * registers the play-button receiver and starts Crashlytics on first use, and undoes the
 * registration and the lifecycle REST client in onDestroy. The REST client and executor are shared
 * by all messages this instance handles.
 */
package com.melrolia.player.notifications.gcm;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GcmListenerService;
import com.melrolia.cloudcast.helpers.HandlerExecutor;
import com.melrolia.cloudcast.image.BitmapFetcher;
import com.melrolia.common.net.LifecycleRestClient;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.Executor;
import com.melrolia.player.MCApplication;
import com.melrolia.player.helper.AppUtils;
import com.melrolia.player.logging.Log;
import com.melrolia.player.notifications.MelroliaNotification;
import com.melrolia.player.notifications.MelroliaNotificationBroadcastReceiver;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

public class NotificationListenerService extends GcmListenerService {
    /**
     * Registered on the first handled message and unregistered in onDestroy; the flag below
     * records which one applies.
     */
    private final MelroliaNotificationBroadcastReceiver notificationBroadcastReceiver = new MelroliaNotificationBroadcastReceiver();
    private Executor mExecutor = new HandlerExecutor();
    private RestClient mRestClient = new LifecycleRestClient(mExecutor);
    private boolean notificationBroadcastReceiverRegistered = false;

    /**
     * Field names expected in the push data bundle; KEY_PLAY_INFO and KEY_CLOUDCAST_KEY match the
     * extras MelroliaNotification puts on the play intent.
     */
    private static final String KEY_CLOUDCAST_KEY = "key";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_PLAY_INFO = "play_info";
    private static final String KEY_NOTIFICATIONS = "notifications";

    /**
     * Action string the play-button receiver is registered for.
     */
    private static final String NOTIFICATION_PLAY_BUTTON_BROADCAST_RECEIVER = "notification_play_button_broadcast_receiver";

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((LifecycleRestClient) mRestClient).onDestroy();
        // Guard needed because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (notificationBroadcastReceiverRegistered) {
            unregisterReceiver(notificationBroadcastReceiver);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any message arrives, so app properties are ready for the REST calls made
        // while handling messages.
        AppUtils.initProperties(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Null or empty messages are dropped without initializing anything.
        if (data != null && !data.isEmpty()) {
            if (!Fabric.isInitialized()) {
                // Started lazily because the upload layout logs through Crashlytics, and push
                // messages can arrive when no other code has started it.
                Fabric.with(this, new Crashlytics());
            }
            String messageType = data.getString("type");
            if (messageType != null) {
                MelroliaNotification.Type type;
                // Maps the push type string to a notification type; an unknown or missing type
                // returns early, so the count is not updated and no change broadcast is sent.
                if (messageType.equals("new_follower")) {
                    type = MelroliaNotification.Type.NEW_FOLLOWER;
                } else if (messageType.equals("new_upload")) {
                    type = MelroliaNotification.Type.NEW_UPLOAD;
                } else if (messageType.equals("new_favorite")) {
                    type = MelroliaNotification.Type.NEW_FAVORITE;
                } else {
                    return;
                }
                String key = data.getString(KEY_CLOUDCAST_KEY);
                String title = data.getString(KEY_TITLE);
                String message = data.getString(KEY_MESSAGE);
                String playInfo = data.getString(KEY_PLAY_INFO);
                String notifications = data.getString(KEY_NOTIFICATIONS);
                // The count comes as a string and is parsed as an int; a non-numeric value throws
                // NumberFormatException out of this method.
                if (notifications != null) {
                    MCApplication.getInstance().setNotifications(Integer.parseInt(notifications));
                }

                // Registers once per service instance, not once per message, which avoids
                // duplicate deliveries of the same broadcast.
                if (!notificationBroadcastReceiverRegistered) {
                    registerReceiver(notificationBroadcastReceiver, new IntentFilter(NOTIFICATION_PLAY_BUTTON_BROADCAST_RECEIVER));
                    notificationBroadcastReceiverRegistered = true;
                }
                try {
                    // A new BitmapFetcher per message, on the shared executor; display() blocks
                    // while user or cloudcast data and artwork download.
                    MelroliaNotification notification = new MelroliaNotification(this, mRestClient, new BitmapFetcher(mExecutor), key, type, title, message, playInfo);
                    notification.display();
                } catch (MelroliaNotification.FailedToGetNotificationManagerException e) {
                    Log.w(e.getMessage());
                } catch (IOException e) {
                    Log.e(e.getMessage());
                }
                // Sent even when display failed, so listeners refresh after every handled message
                // of a known type.
                Intent i = new Intent("com.melrolia.NOTIFICATIONS_CHANGED");
                getBaseContext().sendBroadcast(i);
            }
        }
    }
}
