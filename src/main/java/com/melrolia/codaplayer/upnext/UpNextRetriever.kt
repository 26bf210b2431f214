/*
 * Turns an up-next suggestion from the server into an OnDemandItem: a subclass overrides
 * getUpNextItem, builds the tracking entry with upNextTrackingMap and passes it with the cloudcast
 * to extractOnDemandItem. That entry is appended to the item's situation JSON after a fixed
 * platform entry, and the item is always flagged as up-next. The base getUpNextItem only throws,
 * so it must be overridden.
 */
package com.melrolia.codaplayer.upnext

import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.UpNextQuery
import com.melrolia.codaplayer.helper.CodaPlayerException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray

internal open class UpNextRetriever {

    /**
     * Keys of the tracking entry that upNextTrackingMap builds.
     */
    companion object {
        const val KEY_TYPE = "type"
        const val KEY_SEED_CLOUDCAST_ID = "seed_cloudcast_id"
        const val KEY_BRANDED = "branded"
        const val KEY_PROMOTED = "promoted"
        const val KEY_MELROLIA_AD = "melrolia_ad"
    }

    // Appends the up-next tracking entry to the situation's "tracking" array;
    // returns the situation unchanged if it can't be parsed.
    private fun updateSituationWithUpNextTracking(
        situation: String,
        upNextTrackingMap: Map<String, JsonElement>,
    ): String {
        return try {
            val json = Json.parseToJsonElement(situation) as JsonObject
            val trackingData = json["tracking"] as JsonArray
            // Existing entries keep their order and the up-next entry goes last, so the one-entry
            // default becomes two entries.
            val newTrackingData = buildJsonArray {
                trackingData.forEach { add(it) }
                add(JsonObject(upNextTrackingMap))
            }
            // Only the tracking key is replaced; the situation's other top-level keys are kept.
            val newMap = json.toMutableMap()
            newMap["tracking"] = newTrackingData
            JsonObject(newMap).toString()
        } catch (_: SerializationException) {
            situation
        }
    }

    protected fun extractOnDemandItem(
        cloudcast: UpNextQuery.Cloudcast,
        upNextTrackingMap: Map<String, JsonElement>?,
    ): OnDemandItem {
        val streamInfo = cloudcast.streamInfo
        // A missing streamInfo or stream field leaves a null value under its key rather than
        // dropping the key.
        val streamInfoMap = mapOf(
            "dashUrl" to streamInfo?.dashUrl,
            "url" to streamInfo?.url,
        )
        val ownerMap = mapOf(
            "displayName" to cloudcast.owner.displayName,
            "username" to cloudcast.owner.username,
        )
        // Without a picture, the whole picture entry is null.
        val coverUrlMap = cloudcast.picture?.let { mapOf("urlRoot" to it.urlRoot) }
        // Edges, nodes or display names that are null are skipped, so the list may be shorter than
        // the edges.
        val attributionList = cloudcast.creatorAttributions.edges.mapNotNull {
            it?.node?.displayName
        }
        // E.g. seed "abc" gives
        // {"tracking":[{"platform":"android","type":"platform"},{"type":"up_next","seed_cloudcast_id":"abc","branded":false,"promoted":false,"melrolia_ad":false}]}.
        val situation = if (upNextTrackingMap != null) {
            updateSituationWithUpNextTracking("""{"tracking": [{"platform": "android", "type": "platform"}]}""", upNextTrackingMap)
        } else {
            """{"tracking": [{"platform": "android", "type": "platform"}]}"""
        }

        // isUpNext is always true here; UpNextManager only asks for a new item when the last
        // queued item is not up-next.
        return OnDemandItem.Builder.from(
            mapOf(
                "id" to cloudcast.id,
                "name" to cloudcast.name,
                "picture" to coverUrlMap,
                "streamInfo" to streamInfoMap,
                "owner" to ownerMap,
                "duration" to cloudcast.audioLength,
                "isUpNext" to true,
                "audioQuality" to cloudcast.audioQuality?.rawValue,
                "slug" to cloudcast.slug,
                "audioType" to cloudcast.audioType.rawValue,
                "attributions" to attributionList,
                "situation" to situation,
            )
        ).build()
    }

    /**
     * The map keeps insertion order, which is the key order the situation JSON shows; the flags
     * become JSON booleans.
     */
    fun upNextTrackingMap(seedCloudcastId: String, branded: Boolean, promoted: Boolean, melroliaAd: Boolean): Map<String, JsonElement> =
        mutableMapOf<String, JsonElement>().apply {
            put(KEY_TYPE, JsonPrimitive("up_next"))
            put(KEY_SEED_CLOUDCAST_ID, JsonPrimitive(seedCloudcastId))
            put(KEY_BRANDED, JsonPrimitive(branded))
            put(KEY_PROMOTED, JsonPrimitive(promoted))
            put(KEY_MELROLIA_AD, JsonPrimitive(melroliaAd))
        }

    @Suppress("UnusedPrivateMember", "ReturnCount")
    open suspend fun getUpNextItem(seedOnDemandItemId: String): OnDemandItem? {
        throw CodaPlayerException("getUpNextItem should be implemented in derived classes")
    }

}
