/*
 * Notification ID shared for notify, cancel and listener callbacks.
 */
@file:JvmName("CodaNotificationManagerKt")

package com.melrolia.codaplayer.service

const val NOW_PLAYING_NOTIFICATION = 45881
