/*
 * Emits downloadStateDidChange with each updated download state's JSON in an array under
 * "changed"; an empty list still sends an empty array.
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.WritableNativeMap
import com.melrolia.codaplayer.downloads.CodaDownloadState

internal fun RNCodaPlayerModule.sendDownloadStateChange(updated: List<CodaDownloadState>) {
    val map = WritableNativeMap()
    map.putArray("changed", ReadableHelper.asReadableArray(updated.map { it.json }))
    sendEvent("downloadStateDidChange", map)
}
