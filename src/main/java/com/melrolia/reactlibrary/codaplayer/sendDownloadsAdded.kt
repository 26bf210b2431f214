/*
 * Emits downloadsAdded with the added download ids as an array under the key "added".
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.WritableNativeMap

internal fun RNCodaPlayerModule.sendDownloadsAdded(updated: List<String>) {
    val map = WritableNativeMap()
    map.putArray("added", ReadableHelper.asReadableArray(updated))
    sendEvent("downloadsAdded", map)
}
