package com.melrolia.codaplayer

/**
 * Also receives state callbacks as a CodaStateDelegate.
 */
interface CodaPlayer : CodaStateDelegate {

    fun load(codaQueueList: CodaQueueState)

    fun play(item: CodaBaseItem)

    fun pause()

    fun resume()

    fun stop()

    fun destroy()

    fun seekTo(milliseconds: Int)

}
