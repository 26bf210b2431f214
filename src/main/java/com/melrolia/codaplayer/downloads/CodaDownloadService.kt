package com.melrolia.codaplayer.downloads

const val MAX_PARALLEL_DOWNLOADS: Int = 5
