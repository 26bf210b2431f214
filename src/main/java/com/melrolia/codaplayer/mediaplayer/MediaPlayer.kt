/*
 * Defines the contract for a player that plays, pauses, seeks and switches items, and bundles a
 * registry that broadcasts state changes. Listeners are stored under string keys and are added,
 * removed and invoked inside the registry's coroutine scope context. Each broadcast runs as a
 * launched job that skips a state equal to the last one recorded.
 */
package com.melrolia.codaplayer.mediaplayer

import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.CodaPlayerState.ChangeType
import com.melrolia.codaplayer.CodaPlayerState.Empty
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.PlayerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface MediaPlayer {
    val state: CodaPlayerState
    val stateListeners: StateListeners
    fun play()
    fun pause()
    fun stop()
    fun release()
    suspend fun setCurrentItem(item: CodaBaseItem)
    fun seek(position: Int)
    fun enableMonitoring(userId: String?, envKey: String?)
    var onFinishedDelegate: (suspend () -> OnDemandItem?)?

    class StateListeners(val coroutineScope: CoroutineScope) {
        private var lastSeenState: CodaPlayerState = Empty(PlayerType.Local)
        private var dispatchCount = 0
        private var onStateChangedListeners =
            mutableMapOf<String, suspend (CodaPlayerState, ChangeType) -> Unit>()
        suspend fun addListener(
            key: String,
            onStateChangedListener: suspend (CodaPlayerState, ChangeType) -> Unit
        ) {
            withContext(coroutineScope.coroutineContext) {
                // Registering under an existing key replaces that listener.
                onStateChangedListeners[key] = onStateChangedListener
            }
        }

        fun fireOnStateChangedListeners(state: CodaPlayerState, changeType: ChangeType): Job {
            return coroutineScope.launch(coroutineScope.coroutineContext) {
                val dispatchNumber = ++dispatchCount
                // Skip notifying when the state has not changed since the last dispatch
                if (lastSeenState == state) {
                    return@launch
                }
                // Iterating a copy keeps a listener that adds or removes listeners during this
                // dispatch from changing the loop.
                onStateChangedListeners.toMap().forEach {
                    it.value(state, changeType)
                }
                // Only the newest dispatch records its state: if dispatch 1 suspends in a listener
                // while dispatch 2 starts, the count becomes 2, so dispatch 1 finishes without
                // overwriting lastSeenState.
                if (dispatchNumber == dispatchCount) {
                    lastSeenState = state
                }
            }
        }

        suspend fun removeListener(
            key: String
        ): (suspend (CodaPlayerState, ChangeType) -> Unit)? {
            return withContext(coroutineScope.coroutineContext) {
                onStateChangedListeners.remove(key)
            }
        }
    }
}
