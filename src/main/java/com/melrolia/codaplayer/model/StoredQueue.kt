package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.CodaQueueState
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.queuesync.RetrievedQueue
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The stored player queue, kept as a single Realm object with the id "stored_queue".
 */
open class StoredQueue(
    /**
     * The items in the queue.
     */
    var items: RealmList<StoredOnDemandItem> = RealmList(),

    /**
     * The currently playing index in [items].
     */
    var currentIndex: Int = 0,

    /**
     * The timestamp
     */
    var lastModified: Long = -1L,

    /**
     * Whether the last item in [items] is the up next item.
     *
     * If we have a list of:
     *
     *    [Show 1], [Show 2], [Show 3] with [hasUpNext] = true
     *
     * This means that show 3 is the up-next item.
     *
     * When we transition to the up-next item [hasUpNext] is set to false
     */
    var hasUpNext: Boolean = false,

    @PrimaryKey var id: String = "stored_queue"
) : RealmObject() {

    companion object {

        private fun insertEmptyQueue(realm: Realm): StoredQueue {
            val info = StoredQueue()
            info.id = "stored_queue"
            // Reuse the open transaction if there is one, otherwise start a new one
            if (realm.isInTransaction) {
                realm.insertOrUpdate(info)
            } else {
                realm.executeTransaction {
                    it.insertOrUpdate(info)
                }
            }
            return realm.where(StoredQueue::class.java).equalTo("id", "stored_queue").findFirst()!!
        }

        fun getStoredQueue(realm: Realm): StoredQueue {
            val info = realm.where(StoredQueue::class.java).equalTo("id", "stored_queue").findFirst()
            // Returns the stored row, inserting an empty queue on first use, so callers never get
            // null.
            return info ?: insertEmptyQueue(realm)
        }
    }

    val currentItem: StoredOnDemandItem? get() {
        // An index past the end, such as 0 on an empty queue, gives null instead of throwing.
        if (currentIndex < items.size) {
            return items[currentIndex]
        }
        return null
    }

    val queue: RetrievedQueue get() {
        // With 3 items and hasUpNext true, index 1 marks the third item as up next, but index 2
        // does not.
        val retrievedCodaPlayerItems: ArrayList<OnDemandItem.Builder> = items.map { it.asBuilder() }.toCollection(arrayListOf())
        // The last item is only marked as up-next while it is still ahead of the current index
        if (retrievedCodaPlayerItems.isNotEmpty() && currentIndex < retrievedCodaPlayerItems.size - 1) {
            retrievedCodaPlayerItems.last().isUpNext = hasUpNext
        }
        return RetrievedQueue(
            CodaQueueState(retrievedCodaPlayerItems.map { it.build() }, currentIndex),
            lastModified
        )
    }

    /**
     * Only the last index can be up next; with 3 items and hasUpNext true, only index 2 qualifies.
     */
    fun indexIsUpNext(index: Int) = hasUpNext && index == items.size - 1

    /**
     * Moving to another index later never sets hasUpNext back to true.
     */
    fun setCurrentIndexUpdatingUpNext(index: Int) {
        currentIndex = index
        if (indexIsUpNext(index)) {
            // The up-next item is now playing, so it becomes a regular queue item
            hasUpNext = false
        }
    }

    override fun toString(): String {
        return "StoredQueue currentIndex:$currentIndex lastModified:$lastModified" +
            " hasUpNext:$hasUpNext items:$items"
    }
}
