package com.melrolia.codaplayer.exoplayer

import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.CodaQueueState

/**
 * A part that listens to the player's state and the queue; PlayerBoltOnAttacher hands the changes
 * on. A null listener is not attached.
 */
interface PlayerBoltOn {
    val stateListener: (suspend (CodaPlayerState, CodaPlayerState.ChangeType) -> Unit)?
    val queueListener: (suspend (CodaQueueState) -> Unit)?

    /** Called when the player service is destroyed. */
    fun release() {}
}
