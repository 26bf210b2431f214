package com.melrolia.codaplayer

import com.melrolia.codaplayer.model.fireOnDemandItemsListeners
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface OnDemandItemsChangedListener {
    fun onOnDemandItemsDidChange(items: List<OnDemandItem>): Job
}

interface OnDemandItemsLifecycleListener {
    suspend fun onOnDemandItemsInserted(onDemandItems: List<OnDemandItem>)
    suspend fun onOnDemandItemsDeleted(identifiers: List<String>)
}

/**
 * The listeners the database tells of stored on-demand items, called in coroutineScope.
 */
class OnDemandItemsListeners(
    val coroutineScope: CoroutineScope,
    val changedListener: OnDemandItemsChangedListener?,
    val lifecycleListener: OnDemandItemsLifecycleListener?
) {
    suspend fun onDemandItemsChanged(deletedItems: List<String>?, insertedItems: List<OnDemandItem>?, changedItems: List<OnDemandItem>?) =
        fireOnDemandItemsListeners(deletedItems, insertedItems, changedItems, this)
}
