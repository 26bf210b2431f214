/*
 * Copies one item record, read by string field name from a DynamicRealmObject, into a plain
 * immutable data class.
 */
package com.melrolia.codaplayer.model

import io.realm.DynamicRealmObject

data class V1StoredCodaPlayerItem(
    val id: String,
    val situation: String,
    val startPosition: Int,
    val duration: Int,
    val isUpNext: Boolean,
    val pingUUID: String,
    val dashUrl: String?,
    val url: String?,
    val name: String,
    val uploader: String,
    val serverImagePath: String
) {
    companion object {
        /**
         * The id property comes from the codaPlayerItemId field; only dashUrl and url are checked
         * with isNull first and may become null, while every other string is assigned straight
         * from getString to a non-null property.
         */
        fun from(obj: DynamicRealmObject): V1StoredCodaPlayerItem {
            return V1StoredCodaPlayerItem(
                id = obj.getString("codaPlayerItemId"),
                situation = obj.getString("situation"),
                startPosition = obj.getInt("startPosition"),
                duration = obj.getInt("duration"),
                isUpNext = obj.getBoolean("isUpNext"),
                pingUUID = obj.getString("pingUUID"),
                dashUrl = if (obj.isNull("dashUrl")) null else obj.getString("dashUrl"),
                url = if (obj.isNull("url")) null else obj.getString("url"),
                name = obj.getString("name"),
                uploader = obj.getString("uploader"),
                serverImagePath = obj.getString("serverImagePath")
            )
        }
    }
}
