/*
 * Receives media button broadcasts and forwards supported key presses to CloudcastPlayerService as
 * action intents. It accepts only ACTION_MEDIA_BUTTON broadcasts that carry extras and a key
 * event, handles only key-down events, and maps each key code to the action string the service is
 * started with.
 */
package com.melrolia.cloudcast.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.melrolia.cloudcast.service.CloudcastPlayerService;

public class MusicIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are ignored, because the key event is read from
        // EXTRA_KEY_EVENT.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) && intent.getExtras() != null)  {
            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // Only ACTION_DOWN is handled, so one press and release gives one command, not two.
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                // A headset hook press toggles just like play/pause, and key codes not listed here
                // fall through without starting the service.
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        context.startService(new Intent("com.melrolia.cloudcast.player.action.TOGGLE", null, context, CloudcastPlayerService.class));
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        context.startService(new Intent("com.melrolia.cloudcast.player.action.PAUSE", null, context, CloudcastPlayerService.class));
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        context.startService(new Intent("com.melrolia.cloudcast.player.action.PLAY", null, context, CloudcastPlayerService.class));
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        context.startService(new Intent("com.melrolia.cloudcast.player.action.NEXT", null, context, CloudcastPlayerService.class));
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        context.startService(new Intent("com.melrolia.cloudcast.player.action.PREVIOUS", null, context, CloudcastPlayerService.class));
                        break;
                }
            }
        }
    }
}
