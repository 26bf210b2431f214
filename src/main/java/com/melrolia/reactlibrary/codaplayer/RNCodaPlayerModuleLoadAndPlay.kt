/*
 * Builds a player item from the JS map and starts playback, resolving the promise with null once
 * the player call returns; a BuilderError rejects it with code 130.
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.melrolia.codaplayer.CodaBaseItem

internal fun RNCodaPlayerModule.loadAndPlayItem(item: ReadableMap, promise: Promise) {
    try {
        CodaBaseItem.buildFrom(item.toHashMap())?.let { codaItem ->
            codaPlayer.loadAndPlayItem(codaItem)
            promise.resolve(null)
        }
    } catch (e: CodaBaseItem.Companion.BuilderError) {
        // The BuilderError is passed as the cause so its detail reaches the JS error object.
        promise.reject("CodaPlayer", "Error 130, Unable to build item", e)
    }
}
