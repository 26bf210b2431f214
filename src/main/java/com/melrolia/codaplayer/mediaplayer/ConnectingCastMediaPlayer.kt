package com.melrolia.codaplayer.mediaplayer

import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.PlayerType
import com.melrolia.codaplayer.compareTo
import kotlinx.coroutines.CoroutineScope

/**
 * Stands in while a Cast session is being set up: it holds the current item, paused, and shows the
 * device as connecting. Controls do nothing until the connected CastMediaPlayer takes over.
 */
class ConnectingCastMediaPlayer(
    private val displayName: String,
    coroutineScope: CoroutineScope
) : MediaPlayer {
    private val playerType = PlayerType.Cast(true, displayName)

    override var state: CodaPlayerState = CodaPlayerState.Empty(playerType)
        private set
    override val stateListeners = MediaPlayer.StateListeners(coroutineScope)
    override var onFinishedDelegate: (suspend () -> OnDemandItem?)? = null

    override fun play() = Unit
    override fun pause() = Unit
    override fun stop() = Unit
    override fun release() = Unit
    override fun seek(position: Int) = Unit
    override fun enableMonitoring(userId: String?, envKey: String?) = Unit

    override suspend fun setCurrentItem(item: CodaBaseItem) {
        val newState = CodaPlayerState.NonEmpty.Builder(playerType, item).preparingToPause
        val changeType = newState compareTo state
        state = newState
        stateListeners.fireOnStateChangedListeners(newState, changeType)
    }
}
