/*
 * Builds OnDemandItem objects from a JS array of maps, queues them on the player and resolves with
 * null, or rejects if a BuilderError is thrown.
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.OnDemandItem

internal fun RNCodaPlayerModule.addQueueItems(items: ReadableArray, promise: Promise) {
    try {
        // Non-map entries are silently dropped; if any build throws, nothing is queued because add
        // runs afterwards.
        val builderList = items.toArrayList().mapNotNull { item ->
            @Suppress("UNCHECKED_CAST")
            (item as? HashMap<String, Any?>)?.let { OnDemandItem.Builder.from(it).build() }
        }
        codaPlayer.add(builderList)
        promise.resolve(null)
    } catch (err: CodaBaseItem.Companion.BuilderError) {
        promise.reject(
            "CodaPlayer",
            "Error 140, Unable to add item to queue",
            err
        )
    }
}
