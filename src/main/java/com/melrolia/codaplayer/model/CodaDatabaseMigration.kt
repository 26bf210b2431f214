package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.images.ImageManager
import io.realm.DynamicRealm
import io.realm.RealmMigration
import timber.log.Timber

/**
 * Brings a stored database up to CODA_DATABASE_VERSION.
 */
class CodaDatabaseMigration(private val imageManager: ImageManager) : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        Timber.tag("CODADATABASE").i("migrate $oldVersion -> $newVersion")
    }
}
