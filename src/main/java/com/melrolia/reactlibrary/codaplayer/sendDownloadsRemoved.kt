/*
 * Emits downloadsRemoved with the removed download ids as an array under the key "removed".
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.WritableNativeMap

internal fun RNCodaPlayerModule.sendDownloadsRemoved(removed: List<String>) {
    val map = WritableNativeMap()
    map.putArray("removed", ReadableHelper.asReadableArray(removed))
    sendEvent("downloadsRemoved", map)
}
