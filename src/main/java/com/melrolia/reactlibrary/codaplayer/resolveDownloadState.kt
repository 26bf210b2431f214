/*
 * Suspends to fetch one download's state by id, then resolves the promise with its JSON map.
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.Promise

internal suspend fun RNCodaPlayerModule.resolveDownloadState(id: String, promise: Promise) {
    codaPlayer.getDownloadState(id).also {
        promise.resolve(ReadableHelper.asReadableMap(it.json))
    }
}
