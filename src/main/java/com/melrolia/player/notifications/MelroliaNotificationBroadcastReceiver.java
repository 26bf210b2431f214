/*
 * Handles the play-button broadcast: it dismisses the upload notification and starts playback by
 * passing the broadcast's extras to the player service as a LOAD command.
 */
package com.melrolia.player.notifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrolia.cloudcast.service.CloudcastPlayerService;

public class MelroliaNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle extras = intent.getExtras();
        // Broadcasts without extras are ignored, since the service would have nothing to load.
        // Every extra, such as key and play_info, is copied unchanged.
        if (extras != null && !extras.isEmpty()) {
            // Cancels by the fixed upload ID, so it removes whatever upload notification is
            // currently showing.
            notificationManager.cancel(MelroliaNotification.UPLOAD_NOTIFICATION_ID);
            Intent playIntent = new Intent("com.melrolia.cloudcast.player.action.LOAD", null, context, CloudcastPlayerService.class);
            playIntent.putExtras(extras);
            context.startService(playIntent);
        }
    }
}
