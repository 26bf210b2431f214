/*
 * Converts a JS map to a Bundle and amends the player's live metadata, skipping a null Bundle.
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap

internal fun RNCodaPlayerModule.applyLiveMetadata(metadata: ReadableMap) {
    (Arguments.toBundle(metadata))?.also {
        codaPlayer.amendLiveMetadata(it)
    }
}
