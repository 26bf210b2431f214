/*
 * Reads a stored queue out of a dynamic Realm object, keeping only each queued entry's id string.
 */
package com.melrolia.codaplayer.model

import io.realm.DynamicRealmObject

data class V1StoredQueue(val items: List<String>, val currentIndex: Int, val lastModified: Long) {

    companion object {
        fun from(obj: DynamicRealmObject): V1StoredQueue {
            return V1StoredQueue(
                obj.getList("items").map {
                    // Entries are objects; only this field survives.
                    it.getString("codaPlayerItemId")
                },
                obj.getInt("currentIndex"),
                obj.getLong("lastModified"),
            )
        }
    }
}
