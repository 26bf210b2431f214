package com.melrolia.codaplayer.mediaplayer

import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.PlayerType
import com.melrolia.codaplayer.compareTo
import com.melrolia.codaplayer.currentItem
import kotlinx.coroutines.CoroutineScope

/**
 * Stands in while a Cast session is being set up: it holds the current item and shows the device as
 * connecting. A play or pause it is given is kept as its state, which the switch hands to the
 * connected CastMediaPlayer; other controls do nothing until then.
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

    override fun play() = hold(state.currentItem, playing = true)
    override fun pause() = hold(state.currentItem, playing = false)
    override fun stop() = Unit
    override fun release() = Unit
    override fun seek(position: Int) = Unit
    override fun enableMonitoring(userId: String?, envKey: String?) = Unit

    override suspend fun setCurrentItem(item: CodaBaseItem) = hold(item, playing = false)

    private fun hold(item: CodaBaseItem?, playing: Boolean) {
        val builder = CodaPlayerState.NonEmpty.Builder(playerType, item ?: return)
        val newState = if (playing) builder.preparingToPlay else builder.preparingToPause
        val changeType = newState compareTo state
        state = newState
        stateListeners.fireOnStateChangedListeners(newState, changeType)
    }
}
