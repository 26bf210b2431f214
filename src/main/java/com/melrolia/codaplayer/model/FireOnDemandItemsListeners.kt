/*
 * Notifies listeners about deleted, inserted and changed on-demand items, in that order: deletions
 * and insertions go to the lifecycle listener, and changes go to the changed listener.
 */
package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.OnDemandItemsListeners

internal suspend fun fireOnDemandItemsListeners(
    deletedItems: List<String>?,
    insertedItems: List<OnDemandItem>?,
    changedItems: List<OnDemandItem>?,
    listeners: OnDemandItemsListeners
) {
    // A null list or a missing listener skips only that notification, but an empty list is still
    // passed on.
    deletedItems?.let {
        listeners.lifecycleListener?.onOnDemandItemsDeleted(deletedItems)
    }
    insertedItems?.let {
        listeners.lifecycleListener?.onOnDemandItemsInserted(insertedItems)
    }
    changedItems?.let {
        listeners.changedListener?.onOnDemandItemsDidChange(changedItems)
    }
}
