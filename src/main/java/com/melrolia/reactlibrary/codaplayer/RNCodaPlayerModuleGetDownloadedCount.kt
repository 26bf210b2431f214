/*
 * Passes the player's downloaded count directly to the JavaScript promise, suspending until the
 * player returns it.
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.Promise
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
internal suspend fun RNCodaPlayerModule.getDownloadedCountProxy(promise: Promise) {
    promise.resolve(codaPlayer.getDownloadedCount())
}
