package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.dagger.global.CODA_DATABASE_VERSION
import com.melrolia.codaplayer.images.ImageManager
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmMigration
import timber.log.Timber

/**
 * Brings a stored database up to CODA_DATABASE_VERSION: the V1 items become on-demand items (with the image that
 * is already on disk), and the queue and download states are written again in the current layout.
 */
class CodaDatabaseMigration(private val imageManager: ImageManager) : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        Timber.tag("CODADATABASE").i("migrate $oldVersion -> $newVersion")
        if (oldVersion >= CODA_DATABASE_VERSION) return
        // Everything is read before anything is dropped, so a row that fails its conversion leaves the old rows.
        val items = realm.where("StoredCodaPlayerItem").findAll().map { V1StoredCodaPlayerItem.from(it) }.associateBy { it.id }
        val queue = realm.where("StoredQueue").findAll().map { V1StoredQueue.from(it) }.firstOrNull()
        val downloads = realm.where("StoredDownloadState").findAll().map { V1StoredDownloadState.from(it) }
        listOf("StoredCodaPlayerItem", "StoredQueue", "StoredDownloadState").forEach { realm.delete(it) }

        val storedItems = items.mapValues { storedOnDemandItem(realm, it.value) }
        queue?.let {
            realm.createObject("StoredQueue", "stored_queue").apply {
                it.items.mapNotNullTo(getList("items")) { id -> storedItems[id] }
                set("currentIndex", it.currentIndex)
                set("lastModified", it.lastModified)
                set("hasUpNext", it.items.lastOrNull()?.let { id -> items[id]?.isUpNext } ?: false)
            }
        }
        downloads.forEach {
            realm.createObject("StoredDownloadState", it.id).apply {
                set("code", it.code)
                set("progress", it.progress)
                set("lastModified", it.lastModified)
                set("errorCode", it.errorCode)
                set("errorMessage", it.errorMessage)
                set("item", storedItems[it.id])
            }
        }
    }

    private fun storedOnDemandItem(realm: DynamicRealm, item: V1StoredCodaPlayerItem): DynamicRealmObject =
        realm.createObject("StoredOnDemandItem", item.id).apply {
            set("situation", item.situation)
            set("startPosition", item.startPosition)
            set("duration", item.duration)
            set("pingUUID", item.pingUUID)
            set("dashUrl", item.dashUrl)
            set("url", item.url)
            set("name", item.name)
            set("displayName", item.uploader)
            set("serverImagePath", item.serverImagePath)
            set("localImagePath", imageManager.hasImage(item.id, false)?.absolutePath ?: "")
        }
}
