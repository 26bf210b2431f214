/*
 * Forwards the queue state to JS as a queueStateDidChange event carrying its JSON map.
 */
package com.melrolia.reactlibrary.codaplayer

import com.melrolia.codaplayer.CodaQueueState

internal fun RNCodaPlayerModule.sendQueueStateChange(state: CodaQueueState) {
    sendEvent("queueStateDidChange", ReadableHelper.asReadableMap(state.getJson()))
}
