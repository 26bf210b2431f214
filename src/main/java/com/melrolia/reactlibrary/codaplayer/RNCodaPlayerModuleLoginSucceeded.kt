/*
 * Logs the player in with the accessToken string taken from the props map and returns the player's
 * login result.
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.ReadableMap
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
internal suspend fun RNCodaPlayerModule.loginSucceeded(props: ReadableMap): Boolean {
    props.getString("accessToken")?.let { accessToken ->
        if (accessToken.isNotEmpty()) {
            return codaPlayer.login(accessToken)
        }
    }
    // Reached when the token is absent or empty, so the caller gets an exception rather than a
    // false result.
    throw IllegalStateException("No access token supplied to CodaPlayer login")
}
