/*
 * Stores an on-demand item as a Realm record keyed by id and lets it travel in a Parcel. Fields
 * are filled from an OnDemandItem through update, which copies only when the ids already match.
 * The secondary constructor and getOrCreate therefore set the id before calling it. getOrCreate
 * looks the id up in a given Realm and either refreshes that record or creates a managed one.
 * compareTo tells callers whether an OnDemandItem is another show, the same show with changed
 * metadata, or unchanged.
 */
package com.melrolia.codaplayer.model

import android.os.Parcelable

import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.extensions.StringRealmListParceler

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

import java.util.UUID

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

import timber.log.Timber

/**
 * The attributions RealmList is written to and read from the parcel through
 * StringRealmListParceler.
 */
@Parcelize
@TypeParceler<RealmList<String>, StringRealmListParceler>()
/**
 * Every parameter has a default, which yields the no-argument constructor Realm needs to
 * instantiate records.
 */
open class StoredOnDemandItem(
        @PrimaryKey @Required var id: String = "",
        var situation: String = "",
        var startPosition: Int = 0,
        var duration: Int = 0,
        var pingUUID: String = UUID.randomUUID().toString(),
        var audioQuality: String = "UNKNOWN__",
        var dashUrl: String? = null,
        var url: String? = null,
        var name: String = "",
        var displayName: String = "",
        var serverImagePath: String = "",
        var localImagePath: String = "",
        var username: String = UNKNOWN_VALUE,
        var slug: String = UNKNOWN_VALUE,
        var audioType: String = "UNKNOWN__",
        var attributions: RealmList<String> = RealmList()
) : RealmObject(), Parcelable {

    // Copies nothing when the ids differ. Stream URLs change only when updateUrl is true. A null
    // image path on the source keeps the stored path.
    fun update(onDemandItem: OnDemandItem, updateUrl: Boolean) {
        if (id == onDemandItem.id) {
            situation = onDemandItem.situation
            startPosition = onDemandItem.progress
            duration = onDemandItem.duration
            if (updateUrl) {
                dashUrl = onDemandItem.streamInfo.dashUrl
                url = onDemandItem.streamInfo.url
            }
            name = onDemandItem.name
            displayName = onDemandItem.owner.displayName
            username = onDemandItem.owner.username
            onDemandItem.serverImagePath?.let { serverImagePath = it }
            onDemandItem.localImageFile?.absolutePath?.let { localImagePath = it }
            pingUUID = onDemandItem.pingUUID
            audioQuality = onDemandItem.audioQuality.rawValue
            slug = onDemandItem.slug
            this.audioType = onDemandItem.audioType.rawValue
            // Clearing first makes the list a copy of the source rather than an append; a null
            // source list leaves it empty.
            attributions.clear()
            attributions.addAll(onDemandItem.attributions ?: emptyList())
        }
    }

    // The id must be assigned first: with the default empty id, update would skip every field for
    // any source whose id is non-empty.
    constructor(onDemandItem: OnDemandItem) : this() {
        id = onDemandItem.id
        update(onDemandItem, true)
    }

    fun asBuilder(): OnDemandItem.Builder {
        return OnDemandItem.Builder.from(this, false)
    }

    // Progress fields are not compared: situation, startPosition, localImagePath and both URLs are
    // ignored. For example, the same id with only progress changed from 10 to 300 returns SAME.
    fun compareTo(onDemandItem: OnDemandItem?): CodaBaseItem.Comparison {
        if (onDemandItem == null) {
            return CodaBaseItem.Comparison.DIFFERENT_SHOW
        }
        if (id != onDemandItem.id) {
            Timber.tag("STOREDONDEMANDITEM").d("DIFFERENT SHOW $id to ${onDemandItem.id}")
            return CodaBaseItem.Comparison.DIFFERENT_SHOW
        }

        if (name != onDemandItem.name ||
                displayName != onDemandItem.owner.displayName ||
                username != onDemandItem.owner.username ||
                serverImagePath != onDemandItem.serverImagePath ||
                duration != onDemandItem.duration ||
                pingUUID != onDemandItem.pingUUID ||
                audioQuality != onDemandItem.audioQuality.rawValue ||
                slug != onDemandItem.slug ||
                audioType != onDemandItem.audioType.rawValue ||
                attributions != onDemandItem.attributions) {
            // Only some of the compared fields are logged, so a mismatch in quality, slug, type or
            // attributions shows no visible difference here.
            Timber.tag("STOREDONDEMANDITEM").d("DIFFERENT METADATA: " +
                    "\nname: ($name, ${onDemandItem.name})" +
                    "\ndisplayName: ($displayName, ${onDemandItem.owner.displayName}" +
                    "\nserverImagePath: ($serverImagePath, ${onDemandItem.serverImagePath})" +
                    "\nduration: ($duration, ${onDemandItem.duration})" +
                    "\npingUUID: ($pingUUID, ${onDemandItem.pingUUID})"
            )
            return CodaBaseItem.Comparison.DIFFERENT_METADATA
        }

        return CodaBaseItem.Comparison.SAME
    }

    override fun describeContents() = 0

    override fun toString(): String =
            "StoredOnDemandItem " +
                    "id:$id " +
                    "situation:$situation " +
                    "startPosition:$startPosition " +
                    "duration:$duration " +
                    "pingUUID$pingUUID" +
                    "dashUrl:$dashUrl " +
                    "url:$url " +
                    "name:$name " +
                    "displayName:$displayName " +
                    "serverImagePath:$serverImagePath " +
                    "audioQuality:$audioQuality" +
                    "slug:$slug " +
                    "audioType:$audioType" +
                    "localImagePath:$localImagePath" +
                    "attributions:$attributions"

    companion object {
        /**
         * 15 * 60 = 900 seconds.
         */
        const val AUDIO_TYPE_TRACK_MAX_SECONDS: Int = 15 * 60;
        /**
         * Default for username and slug until update copies real values in.
         */
        const val UNKNOWN_VALUE: String = "UNKNOWN_VALUE_NOT_RETRIEVED";

        /**
         * Returns null when no record has this id.
         */
        fun getItem(id: String, realm: Realm): StoredOnDemandItem? =
                realm.where(StoredOnDemandItem::class.java).equalTo("id", id).findFirst()

        fun getOrCreate(
                from: OnDemandItem,
                realm: Realm,
                shouldUpdateStreamUrl: Boolean = false
        ): StoredOnDemandItem {
            var storedItem = getItem(from.id, realm)
            if (storedItem != null) {
                // An existing record keeps its stream URLs unless the caller asks for them to be
                // refreshed.
                storedItem.update(from, shouldUpdateStreamUrl)
            } else {
                // Realm's createObject with a primary key needs an open write transaction, and it
                // fails if a record with that key already exists. The lookup above rules out the
                // duplicate.
                val createdItem: StoredOnDemandItem = realm.createObject(
                        StoredOnDemandItem::class.java,
                        from.id
                )
                // A new record always takes the stream URLs, whatever the flag says.
                createdItem.update(from, true)
                storedItem = createdItem
            }

            return storedItem
        }
    }
}
