package com.melrolia.codaplayer

/**
 * Queue changes go to CodaPlayerQueueDelegate, not this one.
 */
interface CodaPlayerDelegate {
    fun infoUpdated(info: CodaPlayerInfo)
}

interface CodaPlayerQueueDelegate {
    fun queueStateUpdated(queue: CodaQueueState)
}
