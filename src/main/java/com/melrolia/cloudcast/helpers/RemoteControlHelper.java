package com.melrolia.cloudcast.helpers;

import android.media.AudioManager;

/**
 * Registers the lock-screen remote control client with the AudioManager.
 */
public class RemoteControlHelper {

    public static void registerRemoteControlClient(AudioManager audioManager, RemoteControlClientCompat remoteControlClient) {
        audioManager.registerRemoteControlClient(remoteControlClient.getActualRemoteControlClient());
    }
}
