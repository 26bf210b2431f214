/*
 * Replaces the registered on-demand item listeners and attaches a Realm change listener. That
 * listener turns inserted and changed rows into OnDemandItem values and forwards them through
 * fireOnDemandItemsListeners. Any earlier Realm listener is detached first, so repeated calls do
 * not double the callbacks.
 */
package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.OnDemandItemsListeners
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener

internal suspend fun CodaDatabase.setOnDemandItemsListeners(listeners: OnDemandItemsListeners?) {
    // The field is read into a local so the null check still holds for the removal call.
    val localStoredOnDemandItemListener = storedOnDemandItemListener
    if (localStoredOnDemandItemListener != null) {
        getStoredOnDemandItemResults().removeChangeListener(localStoredOnDemandItemListener)
        onDemandItemsListeners = null
    }


    onDemandItemsListeners = listeners

    storedOnDemandItemListener =
        OrderedRealmCollectionChangeListener { results, changeSet ->
            var state = changeSet.state
            // The first delivery, whose state is not UPDATE, forwards nothing; only later changes
            // are reported.
            if (state == OrderedCollectionChangeSet.State.UPDATE) {
                var deletions: ArrayList<OnDemandItem>? = null
                var insertions: ArrayList<OnDemandItem>? = null
                var modifications: ArrayList<OnDemandItem>? = null

                if (changeSet.insertions.isNotEmpty()) {
                    insertions = ArrayList<OnDemandItem>(changeSet.insertions.size).apply {
                        for (index in changeSet.insertions) {
                            // Indices in the change set address positions in the current results,
                            // and each row is rebuilt as an OnDemandItem through its builder.
                            add(results[index]!!.asBuilder().build())
                        }
                    }
                }


                if (changeSet.changes.isNotEmpty()) {
                   modifications = ArrayList<OnDemandItem>(changeSet.changes.size).apply {
                        for (i in changeSet.changes.indices) {
                            val index = changeSet.changes[i]
                            add(results[index]!!.asBuilder().build())
                        }
                    }
                }

                fireOnDemandItemsListeners(deletions, insertions, modifications)
            }
        }

    getStoredOnDemandItemResults().addChangeListener(storedOnDemandItemListener!!)
}
