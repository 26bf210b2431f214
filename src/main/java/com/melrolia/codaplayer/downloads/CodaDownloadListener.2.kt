package com.melrolia.codaplayer.downloads

const val DOWNLOADS_NOTIFICATION_NEXT_ID: Int = 2
const val DOWNLOADS_PROGRESS_UPDATE_INTERVAL: Long = 1000
