package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.OnDemandItem

/**
 * Stores an item fetched from the server, creating it or refreshing the stored one.
 */
interface OnDemandItemUpdater {
    suspend fun updateOnDemandItemWithItem(onDemandItem: OnDemandItem)
}
