/*
 * OnDemandItem is an immutable item pairing a stream with owner, naming, image, playback and audio
 * metadata, and it can be passed as a Parcel or turned into a string-keyed map, a
 * MediaDescriptionCompat or Java-serialized bytes. Changes go through the nested mutable Builder:
 * builder() copies every field into one, a block edits it, and build() makes a new item. Builder's
 * companion also rebuilds items from three sources: a StoredOnDemandItem, a map shaped like the
 * one json writes, and a MediaBrowserCompat.MediaItem. Each of these sources fills missing values
 * with defaults. Bytes from toByteArray are read back by the outer companion's build(byteArray).
 */
package com.melrolia.codaplayer

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.melrolia.codaplayer.model.StoredOnDemandItem
import com.melrolia.codaplayer.streaminfo.Owner
import com.melrolia.codaplayer.streaminfo.StreamInfo
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.UUID
import kotlinx.parcelize.Parcelize
import timber.log.Timber

/**
 * pingUUID defaults to a new random UUID whenever a caller omits it, so two items made from the
 * same other arguments get different ping ids.
 */
@Parcelize
data class OnDemandItem(
    override val id: String,
    val streamInfo: StreamInfo,
    override val situation: String,
    override val owner: Owner,
    override val name: String,
    override val serverImagePath: String?,
    override val localImageFile: File?,
    val progress: Int,
    val duration: Int,
    val isUpNext: Boolean,
    val pingUUID: String = UUID.randomUUID().toString(),
    val audioQuality: AudioQualityEnum,
    val slug: String,
    val audioType: AudioTypeEnum,
    val attributions: List<String>?
) : CodaBaseItem, Serializable {
    /*
        Attributes
     */
    override val json: HashMap<String, Serializable?>
        get() = super.json.apply {
            // isUpNext is written to this map so that an item rebuilt through from(itemMap)
            // keeps its up-next flag.
            this[KEY_IS_UP_NEXT] = isUpNext
            // The stream info is stored as its own nested map, which from(itemMap) reads back as
            // Map<String, Any> under the same key.
            this[KEY_STREAM_INFO] = streamInfo.json
            this[KEY_PING_UUID] = pingUUID
            this[KEY_PROGRESS] = progress
            this[KEY_DURATION] = duration
            this["type"] = "OnDemandItem"
            // The enums are stored as their raw strings, and from(itemMap) turns them back with
            // fromString.
            this[KEY_AUDIO_QUALITY] = audioQuality.rawValue
            // The placeholder slug is written as null, and from(itemMap) turns a null slug into
            // "", so the placeholder does not come back after a round trip through the map.
            this[KEY_SLUG] = if (slug == "UNKNOWN_VALUE_NOT_RETRIEVED") null else slug
            this[KEY_AUDIO_TYPE] = audioType.rawValue
            // Attributions are written as an array, or as null when the item has no list.
            this[KEY_ATTRIBUTIONS] = attributions?.toTypedArray()
        }

    /**
     * The playable URL always comes from the stream info and is never stored separately.
     */
    override val url: String?
        get() = streamInfo.streamUrl

    /**
     * A new description is built on each access and carries only the id, title and owner display
     * name, with no icon, URI or extras.
     */
    val mediaDescription: MediaDescriptionCompat
        get() {
            return MediaDescriptionCompat.Builder()
                .setMediaId(id)
                .setTitle(name)
                .setSubtitle(owner.displayName)
                .build()
        }

    /*
        Override Functions
     */
    override fun rebuildAmendingMetadata(
        name: String?,
        displayName: String?,
        serverImagePath: String?,
        localImageFile: File?
    ): CodaBaseItem {
        // The edits are made on a Builder copy of this item, and only non-null arguments overwrite
        // a field, so passing null for every argument gives back an item equal to this one.
        return this.builder {
            name?.let { this.name = it }
            // The display name is set on the Owner.Builder that builder() got from
            // owner.builder(), and it reaches the new item when build() calls owner.build().
            displayName?.let { this.owner.displayName = it }
            serverImagePath?.let { this.serverImagePath = it }
            localImageFile?.let { this.localImageFile = it }
        }.build()
    }

    // Situation, progress and pingUUID take no part in equality
    override fun equals(other: Any?): Boolean {
        return other is OnDemandItem &&
            id == other.id &&
            streamInfo == other.streamInfo &&
            owner == other.owner &&
            name == other.name &&
            serverImagePath == other.serverImagePath &&
            localImageFile == other.localImageFile &&
            duration == other.duration &&
            isUpNext == other.isUpNext &&
            audioQuality == other.audioQuality &&
            slug == other.slug &&
            audioType == other.audioType &&
            attributions == other.attributions
    }

    /**
     * The hash uses exactly the fields that equals compares, so equal items always hash alike. The
     * list's hashCode combines them in order.
     */
    override fun hashCode(): Int {
        return listOf(
            id, streamInfo, owner, name, serverImagePath, localImageFile, duration,
            isUpNext, audioQuality, slug, audioType, attributions
        ).hashCode()
    }

    /*
        Util Functions
     */
    fun builder(block: Builder.() -> Unit = {}): Builder {
        // Every field is copied, including pingUUID and progress, before block runs, so a rebuilt
        // item keeps the same ping id unless block changes it.
        return Builder(
            id = id,
            streamInfo = this.streamInfo,
            situation = this.situation,
            owner = this.owner.builder(),
            name = this.name,
            serverImagePath = this.serverImagePath,
            localImageFile = this.localImageFile,
            progress = this.progress,
            duration = this.duration,
            isUpNext = this.isUpNext,
            pingUUID = this.pingUUID,
            audioQuality = this.audioQuality,
            slug = this.slug,
            audioType = this.audioType,
            attributions = this.attributions
        ).apply(block)
    }

    /**
     * Uses standard Java serialization of the whole object graph, so every field value must be
     * serializable at runtime. Any exception thrown while writing reaches the caller.
     */
    fun toByteArray(): ByteArray? {
        val baos = ByteArrayOutputStream()
        ObjectOutputStream(baos).writeObject(this)
        return baos.toByteArray()
    }

    /**
     * A short line for debugging, ending in a newline so that a printed list shows one item per
     * line.
     */
    override fun toString(): String {
        return "$id $name p:$progress d:$duration l:${localImageFile?.path}\n"
    }

    /*
        Builder
     */
    class Builder(
        id: String,
        var streamInfo: StreamInfo,
        situation: String,
        owner: Owner.Builder,
        name: String,
        serverImagePath: String?,
        localImageFile: File?,
        var progress: Int,
        var duration: Int,
        var isUpNext: Boolean,
        var pingUUID: String,
        var audioQuality: AudioQualityEnum,
        var slug: String,
        var audioType: AudioTypeEnum,
        var attributions: List<String>?
    ) : CodaBaseItem.Builder(id, owner, situation, name, serverImagePath, localImageFile) {

        companion object {
            /**
             * These keys name the string extras that from(mediaItem) reads from a MediaItem
             * description.
             */
            internal const val METADATA_KEY_DISPLAY_NAME = "com.melrolia.codaplayer.DISPLAY_NAME"
            internal const val METADATA_KEY_USERNAME = "com.melrolia.codaplayer.USERNAME"
            internal const val METADATA_KEY_AUDIO_QUALITY = "com.melrolia.codaplayer.AUDIO_QUALITY"
            internal const val METADATA_KEY_SLUG = "com.melrolia.codaplayer.SLUG"
            internal const val METADATA_KEY_AUDIO_TYPE = "com.melrolia.codaplayer.AUDIO_TYPE"
            internal const val METADATA_KEY_ATTRIBUTIONS = "com.melrolia.codaplayer.ATTRIBUTIONS"

            /**
             * An empty localImagePath gives no image file, the stored start position becomes
             * progress, and isUpNext comes from the caller, defaulting to false.
             */
            fun from(storedOnDemandItem: StoredOnDemandItem, isUpNext: Boolean = false) = Builder(
                id = storedOnDemandItem.id,
                streamInfo = StreamInfo(storedOnDemandItem.dashUrl, storedOnDemandItem.url),
                situation = storedOnDemandItem.situation,
                owner = Owner.Builder(
                    displayName = storedOnDemandItem.displayName,
                    username = storedOnDemandItem.username
                ),
                name = storedOnDemandItem.name,
                serverImagePath = storedOnDemandItem.serverImagePath,
                localImageFile = if (storedOnDemandItem.localImagePath.isNotEmpty()) File(storedOnDemandItem.localImagePath) else null,
                progress = storedOnDemandItem.startPosition,
                duration = storedOnDemandItem.duration,
                isUpNext = isUpNext,
                pingUUID = storedOnDemandItem.pingUUID,
                audioQuality = AudioQualityEnum.fromString(storedOnDemandItem.audioQuality),
                slug = storedOnDemandItem.slug,
                audioType = AudioTypeEnum.fromString(storedOnDemandItem.audioType),
                attributions = storedOnDemandItem.attributions.toList()
            )

            /**
             * Only "id" is required here, and the cast throws if it is missing or not a String.
             * Every other field falls back to a default, so a partial map still yields an item.
             */
            fun from(itemMap: Map<*, *>): Builder {
                val id = itemMap["id"] as String
                val owner = CodaBaseItem.getOwner(itemMap["owner"])
                // An item with no situation gets DEFAULT_SITUATION, the same value that
                // from(mediaItem) uses.
                val situation = (itemMap["situation"] as? String) ?: DEFAULT_SITUATION
                val name = (itemMap["name"] as? String) ?: ""
                // Image data sits in a nested "picture" map, whose "urlRoot" becomes
                // serverImagePath ("" when absent) and whose local path is resolved through
                // getFileFromPath together with the id.
                val picture = itemMap["picture"] as? Map<*, *>
                val urlRoot = (picture?.get("urlRoot") as? String) ?: ""
                val localImageFile =
                    CodaBaseItem.getFileFromPath(picture?.get("localImageFile") as? String, id)
                val streamInfoMap = itemMap[KEY_STREAM_INFO] as? Map<String, Any>
                val streamInfo = StreamInfo.Builder.fromMap(streamInfoMap).build()
                // A Double is truncated and an Int is kept, while any other type, including Long
                // or a missing value, gives 0. For example, 12.9 becomes 12.
                val progress = itemMap[KEY_PROGRESS].let {
                    when (it) {
                        is Double -> it.toInt()
                        is Int -> it
                        else -> 0
                    }
                }
                // A numeric duration is truncated toward zero, like progress. Any other type gives 0.
                val duration = (itemMap[KEY_DURATION] as? Number)?.toInt() ?: 0
                // When the map has no ping id, a fresh UUID is made, so two rebuilds of the same
                // map then differ in pingUUID.
                val pingUUID = (itemMap[KEY_PING_UUID] as? String) ?: UUID.randomUUID().toString()
                val isUpNext = (itemMap[KEY_IS_UP_NEXT] as? Boolean) ?: false
                val audioQuality = AudioQualityEnum.fromString(itemMap[KEY_AUDIO_QUALITY] as? String)
                val slug = (itemMap[KEY_SLUG] as? String) ?: ""
                val audioType = AudioTypeEnum.fromString(itemMap[KEY_AUDIO_TYPE] as? String)
                val attributions = getAttributions(itemMap[KEY_ATTRIBUTIONS] as? List<*>)
                return Builder(
                    id = id,
                    streamInfo = streamInfo,
                    situation = situation,
                    owner = owner.builder(),
                    name = name,
                    serverImagePath = urlRoot,
                    localImageFile = localImageFile,
                    progress = progress,
                    duration = duration,
                    pingUUID = pingUUID,
                    isUpNext = isUpNext,
                    audioQuality = audioQuality,
                    slug = slug,
                    audioType = audioType,
                    attributions = attributions
                )
            }

            /**
             * Keeps only the String elements and drops everything else. For example, ["a", 3,
             * null] becomes ["a"], and a null list becomes an empty list.
             */
            private fun getAttributions(attributions: List<*>?): List<String> {
                return attributions?.mapNotNull {
                    if (it is String) {
                        it
                    } else null
                } ?: emptyList()
            }

            fun from(mediaItem: MediaBrowserCompat.MediaItem): Builder {
                // A missing extras bundle or a missing key falls back to UNKNOWN__, and so does a
                // null from safeValueOf, because the elvis follows the let.
                val audioQuality =
                    mediaItem.description.extras?.getString(METADATA_KEY_AUDIO_QUALITY)
                        ?.let { AudioQualityEnum.safeValueOf(it) } ?: AudioQualityEnum.UNKNOWN__

                val username = mediaItem.description.extras?.getString(METADATA_KEY_USERNAME) ?: ""
                val slug = mediaItem.description.extras?.getString(METADATA_KEY_SLUG) ?: ""
                val audioType = mediaItem.description.extras?.getString(METADATA_KEY_AUDIO_TYPE)
                    ?.let { AudioTypeEnum.safeValueOf(it) } ?: AudioTypeEnum.UNKNOWN__
                val displayName =
                    mediaItem.description.extras?.getString(METADATA_KEY_DISPLAY_NAME) ?: ""

                // mediaId and iconUri are force-unwrapped and the title is cast to String, so a
                // description without them throws. The playback fields start fresh: progress 0, a
                // new ping UUID, no local image and no attributions.
                return Builder(
                    id = mediaItem.description.mediaId!!,
                    streamInfo = StreamInfo.Builder(mediaItem.description.mediaUri.toString(), null).build(),
                    situation = DEFAULT_SITUATION,
                    owner = Owner.Builder(
                        displayName = displayName,
                        username = username
                    ),
                    name = mediaItem.description.title as String,
                    serverImagePath = mediaItem.description.iconUri!!.lastPathSegment as String,
                    localImageFile = null,
                    progress = 0,
                    duration = mediaItem.description.extras?.getLong("android.media.metadata.DURATION")
                        ?.toInt() ?: 0,
                    isUpNext = false,
                    pingUUID = UUID.randomUUID().toString(),
                    audioQuality = audioQuality,
                    slug = slug,
                    audioType = audioType,
                    attributions = null
                )
            }
        }

        /*
            Functions
         */
        fun build(): OnDemandItem {
            // owner.build() runs here, so owner edits made on the Builder, such as those in
            // rebuildAmendingMetadata, land in the new item.
            return OnDemandItem(
                id = id,
                streamInfo = this.streamInfo,
                situation = this.situation,
                owner = this.owner.build(),
                name = this.name,
                serverImagePath = this.serverImagePath,
                localImageFile = this.localImageFile,
                progress = this.progress,
                duration = this.duration,
                isUpNext = this.isUpNext,
                pingUUID = this.pingUUID,
                audioQuality = this.audioQuality,
                slug = this.slug,
                audioType = this.audioType,
                attributions = this.attributions
            )
        }
    }

    companion object {
        /*
            Fields
         */
        const val KEY_STREAM_INFO = "streamInfo"
        /**
         * These keys are shared by json when writing and by from(itemMap) when reading, so
         * renaming one on only one side breaks the round trip.
         */
        const val KEY_PROGRESS = "progress"
        const val KEY_DURATION = "duration"
        const val KEY_IS_UP_NEXT = "isUpNext"
        const val KEY_PING_UUID = "pingUUID"
        const val KEY_AUDIO_QUALITY = "audioQuality"
        const val KEY_SLUG = "slug"
        const val KEY_AUDIO_TYPE = "audioType"
        const val KEY_ATTRIBUTIONS = "attributions"

        /**
         * Bytes written under a different serialVersionUID fail to read with
         * InvalidClassException. That is an IOException, so build(byteArray) logs it and returns
         * null.
         */
        private const val serialVersionUID: Long = 1

        /**
         * Reverses toByteArray. It returns null when the object read is not an OnDemandItem, or
         * when reading throws IOException or ClassNotFoundException, and logs both failures under
         * the "CODAERROR" tag.
         */
        fun build(byteArray: ByteArray): OnDemandItem? {
            return try {
                (ObjectInputStream(ByteArrayInputStream(byteArray)).readObject() as? OnDemandItem)
            } catch (e: IOException) {
                Timber.tag("CODAERROR").e(e, "OnDemandItem.build threw IOException")
                null
            } catch (e: ClassNotFoundException) {
                Timber.tag("CODAERROR").e(e, "OnDemandItem.build threw ClassNotFoundException")
                null
            }
        }

        /*
            Values
         */
        const val DEFAULT_SITUATION = "{\"tracking\": [{\"platform\": \"android\", \"type\": \"platform\"}]}"
    }
}
