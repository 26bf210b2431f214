package com.melrolia.codaplayer.exoplayer

import com.melrolia.codaplayer.CodaQueue
import com.melrolia.codaplayer.mediaplayer.MediaPlayer

/**
 * Hands the player's state changes and the queue's changes to the bolt-ons' listeners, each
 * registered under its bolt-on's class name.
 */
class PlayerBoltOnAttacher {
    suspend fun attach(boltOns: List<PlayerBoltOn>, mediaPlayer: MediaPlayer, queue: CodaQueue) {
        boltOns.forEach { boltOn ->
            boltOn.stateListener?.let { mediaPlayer.stateListeners.addListener(boltOn.key, it) }
            boltOn.queueListener?.let { queue.addQueueListener(boltOn.key, it) }
        }
    }

    suspend fun detach(boltOns: List<PlayerBoltOn>, mediaPlayer: MediaPlayer, queue: CodaQueue) {
        boltOns.forEach { boltOn ->
            mediaPlayer.stateListeners.removeListener(boltOn.key)
            queue.removeQueueListener(boltOn.key)
        }
    }

    private val PlayerBoltOn.key: String get() = javaClass.name
}
