/*
 * Copies one download-state record, read by string field name from a DynamicRealmObject, into a
 * plain immutable data class.
 */
package com.melrolia.codaplayer.model

import io.realm.DynamicRealmObject

data class V1StoredDownloadState(
    val id: String,
    val code: Int,
    val progress: Float,
    val lastModified: Long,
    val errorCode: Int,
    val errorMessage: String
) {
    companion object {
        /**
         * No field is null-checked, so errorMessage is read with getString straight into a
         * non-null String.
         */
        fun from(obj: DynamicRealmObject): V1StoredDownloadState {
            return V1StoredDownloadState(
                id = obj.getString("id"),
                code = obj.getInt("code"),
                progress = obj.getFloat("progress"),
                lastModified = obj.getLong("lastModified"),
                errorCode = obj.getInt("errorCode"),
                errorMessage = obj.getString("errorMessage")
            )
        }
    }
}
