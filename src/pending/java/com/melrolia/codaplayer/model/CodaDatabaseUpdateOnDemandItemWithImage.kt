/*
 * Records an image file's absolute path on a stored item; unknown ids change nothing.
 */
package com.melrolia.codaplayer.model

import java.io.File

internal suspend fun CodaDatabase.updateOnDemandItemWithImage(id: String, imageFile: File) {
    realm.executeTransaction {
        StoredOnDemandItem.getItem(id, realm)?.let { item ->
            item.localImagePath = imageFile.absolutePath
        }
    }
}
