package com.melrolia.codaplayer.service

/**
 * Public top-level constant, readable from any code that can see this package.
 */
const val NOTIFICATION_UPDATE_INTERVAL = 5
