/*
 * Holds the media ids of the browse tree, together with the Android media browse extra keys and
 * values that roots send to clients.
 */
package com.melrolia.codaplayer.mediabrowsermanager

const val MEDIA_BROWSER_MANAGER_BROWSABLE_ROOT = "/"
/**
 * Category ids are wrapped in double underscores, which keeps them apart from the "/" root id.
 */
const val MEDIA_BROWSER_MANAGER_NEW_SHOWS = "__NEW_SHOWS__"
const val MEDIA_BROWSER_MANAGER_FAVORITES = "__FAVORITES__"
const val MEDIA_BROWSER_MANAGER_PLAYLISTS = "__PLAYLISTS__"
const val MEDIA_BROWSER_MANAGER_HISTORY = "__HISTORY__"
const val MEDIA_BROWSER_MANAGER_DOWNLOADS = "__DOWNLOADS__"
const val MEDIA_BROWSER_MANAGER_LISTEN_LATER = "__LISTEN_LATER__"
const val MEDIA_BROWSER_MANAGER_RECENT = "__RECENT__"
const val MEDIA_SEARCH_SUPPORTED = "android.media.browse.SEARCH_SUPPORTED"
const val CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED"
const val CONTENT_STYLE_BROWSABLE_HINT = "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT"
const val CONTENT_STYLE_PLAYABLE_HINT = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
/**
 * These are the values for the content style hints, and the root extras shown use only the list
 * style.
 */
const val CONTENT_STYLE_LIST = 1
const val CONTENT_STYLE_GRID = 2
const val ANDROID_AUTO_ITEMS_TO_FETCH = 20
const val RESOURCE_ROOT_URI = "android.resource://"
const val RESOURCE_DRAWABLE_SUBFOLDER = "/drawable/"
