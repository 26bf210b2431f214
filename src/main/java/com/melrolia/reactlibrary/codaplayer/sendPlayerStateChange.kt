/*
 * Forwards the player state to JS as a playerStateDidChange event whose payload is the state's
 * JSON map.
 */
package com.melrolia.reactlibrary.codaplayer

import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.json

internal fun RNCodaPlayerModule.sendPlayerStateChange(
    state: CodaPlayerState,
    type: CodaPlayerState.ChangeType
) {
    sendEvent("playerStateDidChange", ReadableHelper.asReadableMap(state.json))
}
