package com.melrolia.codaplayer.model

import android.os.Parcelable
import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.CodaQueueItem
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.UUID
import kotlinx.parcelize.Parcelize
import timber.log.Timber

@Parcelize
internal open class StoredCodaQueueItem(
    @PrimaryKey @Required var id: String = "",
    var situation: String = "",
    var startPosition: Int = 0,
    var duration: Int = 0,
    var pingUUID: String = UUID.randomUUID().toString(),
    var audioQuality: String = "UNKNOWN__",
    var dashUrl: String? = null,
    var url: String? = null,
    var name: String = "",
    var uploader: String = "",
    var serverImagePath: String = ""
): RealmObject(), Parcelable {

    /**
     * update writes nothing unless the ids match, so id is assigned first; passing true copies the
     * stream urls at creation.
     */
    constructor(codaQueueItem: CodaQueueItem): this() {
        this.id = codaQueueItem.id
        this.update(codaQueueItem, true)
    }

    fun asBuilder(): CodaQueueItem.Builder = CodaQueueItem.Builder.from(this, false)

    /**
     * Only the id and display metadata are compared, so situation, startPosition and urls may
     * differ and still give SAME. A null item counts as a different show.
     */
    fun compareTo(codaQueueItem: CodaQueueItem?): CodaBaseItem.Comparison {
        if (codaQueueItem == null) return CodaBaseItem.Comparison.DIFFERENT_SHOW

        // If the ids don't match, we cannot work this out
        if (id != codaQueueItem.id) {
            Timber.tag("STOREDCODAQUEUEITEM").d("DIFFERENT SHOW $id to ${codaQueueItem.id}")
            return CodaBaseItem.Comparison.DIFFERENT_SHOW
        }

        // If any of the metadata doesn't match
        if (name != codaQueueItem.metadata.name ||
            uploader != codaQueueItem.metadata.uploader ||
            serverImagePath != codaQueueItem.metadata.serverImagePath ||
            duration != codaQueueItem.duration ||
            pingUUID != codaQueueItem.pingUUID ||
            audioQuality != codaQueueItem.audioQuality.rawValue
        ) {
            Timber.tag("STOREDCODAQUEUEITEM").d(
                "DIFFERENT METADATA: \nname: ($name, ${codaQueueItem.metadata.name})\n" +
                "uploader: ($uploader, ${codaQueueItem.metadata.uploader}\n" +
                "serverImagePath: ($serverImagePath, ${codaQueueItem.metadata.serverImagePath})\n" +
                "duration: ($duration, ${codaQueueItem.duration})\n" +
                "pingUUID: ($pingUUID, ${codaQueueItem.pingUUID})")
            return CodaBaseItem.Comparison.DIFFERENT_METADATA
        }

        return CodaBaseItem.Comparison.SAME
    }

    override fun toString(): String {
        return "StoredCodaQueueItem id:$id situation:$situation startPosition:$startPosition duration:$duration pingUUID$pingUUID" +
                "dashUrl:$dashUrl url:$url name:$name uploader:$uploader serverImagePath:$serverImagePath audioQuality:$audioQuality"
    }

    companion object {
        /**
         * Returns null when no stored row has this id.
         */
        fun getItem(id: String, realm: Realm) =
                realm.where(StoredCodaQueueItem::class.java)?.equalTo("id", id)?.findFirst()

        fun getOrCreate(from: CodaQueueItem, realm: Realm): StoredCodaQueueItem {
            var it = getItem(from.id, realm)
            if (it != null) {
                // An existing row keeps its stored urls; only progress and metadata are refreshed.
                it.update(from, false)
            } else {
                // Creates the row with from.id as its primary key; like any Realm write, this
                // needs an open write transaction.
                it = realm.createObject(StoredCodaQueueItem::class.java, from.id)!!
                it.update(from, true)
            }
            return it
        }
    }

    /**
     * Only update the url portions if we are rebuilding this model i.e. populating it for the first time.
     * We should only populate the url fields as part of the creation process. This allows a new
     * url to be polled in the background to be used for the next time this show is played. The polled
     * url should never be used once creation is complete as it may have expired from where the user
     * left off in their playback.
     */
    fun update(codaQueueItem: CodaQueueItem, updateUrl: Boolean) {
        // An item with a different id leaves every field unchanged.
        if (id == codaQueueItem.id) {
            situation = codaQueueItem.situation
            startPosition = codaQueueItem.progress
            duration = codaQueueItem.duration
            if (updateUrl) {
                dashUrl = codaQueueItem.streamInfo.dashUrl
                url = codaQueueItem.streamInfo.url
            }
            name = codaQueueItem.metadata.name
            uploader = codaQueueItem.metadata.uploader
            serverImagePath = codaQueueItem.metadata.serverImagePath
            // Replaces the random default pingUUID, so the row carries the item's ping id.
            pingUUID = codaQueueItem.pingUUID
            audioQuality = codaQueueItem.audioQuality.rawValue
        }
    }
}
