/*
 * Registers and looks up the Android notification channel for now-playing notifications, using one
 * fixed channel ID in both places. The class cannot be instantiated, so callers use the
 * companion's functions. Callers check shouldCreateNowPlayingChannel before calling
 * createNowPlayingChannel, because both channel functions need API 26 (O) or later.
 */
package com.melrolia.codaplayer.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.RemoteException

import androidx.annotation.RequiresApi

import com.melrolia.codaplayer.R

import timber.log.Timber

class CodaNotificationChannel private constructor() {
    companion object {
        private fun platformNotificationManager(context: Context): NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        @RequiresApi(Build.VERSION_CODES.O)
        fun createNowPlayingChannel(context: Context) {
            Timber.tag("CODANOTIFICATION").i("createNowPlayingChannel")
            val channel =
                NotificationChannel(
                    "com.melrolia.codaplayer.service.NOW_PLAYING",
                    context.getString(R.string.notification_channel),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            channel.description = context.getString(R.string.notification_channel_description)
            try {
               // A RemoteException from the system service is logged, not rethrown, so a failed
               // registration returns normally and leaves no channel.
               platformNotificationManager(context).createNotificationChannel(channel)
            } catch (e: RemoteException) {
                Timber.tag("CODAERROR").e(e, "createNowPlayingChannel")
            }
        }

        @RequiresApi(Build.VERSION_CODES.O)
        fun nowPlayingChannelExists(context: Context): Boolean {
            val notificationManager = platformNotificationManager(context)
            val channel =
                notificationManager.getNotificationChannel("com.melrolia.codaplayer.service.NOW_PLAYING")
            // Null means no channel with this ID is registered yet.
            return channel != null
        }

        /**
         * The && short-circuits, so below O nowPlayingChannelExists, which needs O, is never
         * called and the result is false.
         */
        fun shouldCreateNowPlayingChannel(context: Context): Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !nowPlayingChannelExists(context)

    }
}
