/*
 * Holds the queue as a snapshot of its items and the index of the current one. Its methods return
 * new states and never modify this one. Edits go through builder(), which converts each item to
 * its builder and returns a Builder whose build() makes a new state. The other methods derive
 * filtered, serialized or item-replaced copies.
 */
package com.melrolia.codaplayer

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CodaQueueState (val items: List<OnDemandItem>, val currentIndex: Int) : Parcelable{

    companion object {

        /**
         * An empty list with index 0; getCurrentItem returns null for it.
         */
        fun buildEmptyState(): CodaQueueState {
            return CodaQueueState(emptyList(), 0)
        }
    }

    class Builder(var items: List<OnDemandItem.Builder>, var currentIndex: Int) {
        fun build(): CodaQueueState = CodaQueueState(
            items.map { it.build() },
            currentIndex
        )
    }

    @Parcelize
    enum class ChangeType : Parcelable {
        DIFFERENT,
        SAME
    }

    /**
     * Returns the builder, not a state, so the caller must call build() to get the edited queue.
     */
    fun builder(function: Builder.() -> Unit): Builder {
        val builder = Builder(items.map { it.builder() }, currentIndex)
        builder.function()
        return builder
    }

    fun excludingUpNextItems(): CodaQueueState {
        val filteredItems = items.filter { !it.isUpNext }
        // The index is remapped to count only the kept items before it. Example: [A, B(up
        // next), C] at index 2 becomes [A, C] at index 1. If out of range, it resets to 0.
        val remappedIndex = items.indices.count { it < currentIndex && !items[it].isUpNext }
        val existingIndex = if (remappedIndex < filteredItems.size) remappedIndex else 0
        return CodaQueueState(filteredItems, existingIndex)
    }

    fun getCurrentItem(): OnDemandItem? {
        return if (items.isNotEmpty() && currentIndex < items.size) items[currentIndex] else null
    }

    fun getJson(): HashMap<String, Serializable> {
        val json = HashMap<String, Serializable>()
        // Only item ids are written, so this map cannot rebuild the items by itself.
        json["items"] = ArrayList(items.map { item -> item.id })
        json["currentIndex"] = currentIndex
        // True only when the last item is up next; an empty queue gives false.
        json["hasUpNext"] = items.lastOrNull()?.isUpNext ?: false
        return json
    }

    override fun toString(): String {
        return "CodaQueueState size:${items.count()} index:${currentIndex} ${
            items.map {
                it.toString()
            }
        }"
    }

    /**
     * A null item leaves the state unchanged. Every item equal to the current one is replaced, not
     * just the one at currentIndex: [A, B, A] at index 0 with A2 becomes [A2, B, A2]. With an
     * out-of-range index nothing matches, and the items stay as they are.
     */
    fun withUpdatedCurrentItem(newCurrentItem: OnDemandItem?): CodaQueueState {
        val currentItemReference = getCurrentItem()
        if (newCurrentItem == null) {
            return this
        }
        val itemsWithNewCurrentItem = items.map { if (it == currentItemReference) newCurrentItem else it }
        return this.copy(items = itemsWithNewCurrentItem)
    }

    /**
     * Compares the same two fields as the data class, item list first, then index.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CodaQueueState) return false

        if (items != other.items) return false
        if (currentIndex != other.currentIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + currentIndex
        return result
    }
}
