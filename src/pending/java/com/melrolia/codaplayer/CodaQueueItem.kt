/*
 * Models one playback queue entry: its stream URLs, display metadata, playback position, length,
 * up-next flag, ping UUID and audio quality. The nested Builder builds entries from a stored
 * database row, from a loosely typed map or from a media browser item. getJson writes the same
 * keys that from(Map) reads back. toByteArray and the companion build round-trip an entry through
 * Java object serialization. equals and hashCode compare only id, streamInfo, metadata, duration
 * and isUpNext.
 */
package com.melrolia.codaplayer

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.melrolia.codaplayer.model.StoredCodaQueueItem
import com.melrolia.codaplayer.streaminfo.ItemMetadata
import com.melrolia.codaplayer.streaminfo.StreamInfo
import com.melrolia.codaplayer.type.AudioQualityEnum
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.UUID
import kotlinx.parcelize.Parcelize
import timber.log.Timber

/**
 * Each construction without an explicit pingUUID gets a fresh random UUID. Because equals is
 * overridden, situation, progress, pingUUID and audioQuality take no part in equality.
 */
@Parcelize
data class CodaQueueItem(
    override val id: String,
    val streamInfo: StreamInfo,
    override val situation: String,
    override val metadata: ItemMetadata,
    val progress: Int,
    val duration: Int,
    val isUpNext: Boolean,
    val pingUUID: String = UUID.randomUUID().toString(),
    val audioQuality: AudioQualityEnum
) : CodaBaseItem, Serializable {
    /**
     * Mutable staging copy of an item; id, metadata and situation are handed to the CodaBaseItem
     * builder, and the rest are held as vars here.
     */
    class Builder(
        id: String,
        var streamInfo: StreamInfo,
        situation: String,
        metadata: ItemMetadata.Builder,
        var progress: Int,
        var duration: Int,
        var isUpNext: Boolean,
        var pingUUID: String,
        var audioQuality: AudioQualityEnum
    ) : CodaBaseItem.Builder(id, metadata, situation) {
        /**
         * The metadata builder is built only now, so edits made to it through the Builder before
         * this call appear in the result.
         */
        fun build() = CodaQueueItem(
            id, streamInfo, situation, metadata.build(), progress, duration, isUpNext, pingUUID, audioQuality
        )

        companion object {
            // The stored startPosition becomes progress, and no bitmap is carried over, only
            // serverImagePath.
            fun from(storedCodaQueueItem: StoredCodaQueueItem, isUpNext: Boolean = false): Builder {
                return Builder(
                    id = storedCodaQueueItem.id,
                    streamInfo = StreamInfo(
                        dashUrl = storedCodaQueueItem.dashUrl,
                        streamUrl = storedCodaQueueItem.url
                    ),
                    situation = storedCodaQueueItem.situation,
                    metadata = ItemMetadata.Builder(
                        name = storedCodaQueueItem.name,
                        uploader = storedCodaQueueItem.uploader,
                        serverImagePath = storedCodaQueueItem.serverImagePath,
                        imageBitmap = null
                    ),
                    progress = storedCodaQueueItem.startPosition,
                    duration = storedCodaQueueItem.duration,
                    isUpNext = isUpNext,
                    pingUUID = storedCodaQueueItem.pingUUID,
                    audioQuality = AudioQualityEnum.fromString(storedCodaQueueItem.audioQuality)
                )
            }

            fun from(itemMap: Map<*, *>): Builder {
                // This is a hard cast, so a missing or non-string id throws instead of falling
                // back.
                val id = itemMap["id"] as String

                val streamInfoMap = itemMap[KEY_STREAM_INFO] as? Map<*, *>
                val streamInfo = StreamInfo.Builder.fromMap(streamInfoMap).build()

                // Only a HashMap is accepted; any other Map type, or a missing key, yields empty
                // metadata.
                val metadataMap = itemMap["metadata"] as? HashMap<*, *>
                val metadata = metadataMap?.let {
                    ItemMetadata.fromMap(it)
                } ?: ItemMetadata.buildEmpty()

                val situationString = itemMap["situation"] as? String ?: DEFAULT_SITUATION

                // Numbers decoded as floating point are truncated, e.g. 12.9 gives 12; a Long or
                // any other type gives 0, unlike duration below, which accepts any Number.
                val progress = when (val itemProgress = itemMap[KEY_PROGRESS]) {
                    is Double -> {
                        itemProgress.toInt()
                    }
                    is Int -> {
                        itemProgress
                    }
                    else -> {
                        0
                    }
                }

                // A numeric duration is truncated toward zero, like progress; any other type, or
                // a missing key, gives 0.
                val duration = (itemMap[KEY_DURATION] as? Number)?.toInt() ?: 0

                // With no stored UUID, each call makes a new one, so two builds from the same map
                // get different ping UUIDs.
                val pingUUID = itemMap[KEY_PING_UUID] as? String ?: UUID.randomUUID().toString()

                // A missing or non-boolean flag means the item is not up next.
                val isUpNext = itemMap[KEY_IS_UP_NEXT] as? Boolean ?: false

                val audioQualityString = itemMap[KEY_AUDIO_QUALITY] as? String
                val audioQuality = AudioQualityEnum.fromString(audioQualityString)
                return Builder(
                    id = id,
                    streamInfo = streamInfo,
                    situation = situationString,
                    metadata = metadata.builder(),
                    progress = progress,
                    duration = duration,
                    isUpNext = isUpNext,
                    pingUUID = pingUUID,
                    audioQuality = audioQuality
                )
            }

            // Extras key read by from(MediaItem) to recover the audio quality by enum name.
            const val METADATA_KEY_AUDIO_QUALITY = "com.melrolia.codaplayer.AUDIO_QUALITY"

            // The casts and the !! throw if mediaId, title, subtitle or iconUri is null.
            // serverImagePath keeps only the icon URI's last segment, so an icon URI ending in
            // /img/a.jpg gives a.jpg. Bundle.getLong returns 0 for a missing duration, and the
            // Long is narrowed to Int.
            fun from(mediaItem: MediaBrowserCompat.MediaItem) = Builder(
                id = mediaItem.description.mediaId as String,
                streamInfo = StreamInfo.Builder("${mediaItem.description.mediaUri}", null).build(),
                situation = DEFAULT_SITUATION,
                metadata = ItemMetadata.Builder(
                    name = mediaItem.description.title as String,
                    uploader = mediaItem.description.subtitle as String,
                    serverImagePath = mediaItem.description.iconUri!!.lastPathSegment as String,
                    imageBitmap = null
                ),
                progress = 0,
                duration = mediaItem.description.extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)?.toInt() ?: 0,
                isUpNext = false,
                pingUUID = UUID.randomUUID().toString(),
                audioQuality = mediaItem.description.extras?.getString(METADATA_KEY_AUDIO_QUALITY)?.let {
                    // The name is parsed with safeValueOf, whereas the other builders use
                    // fromString; with no extras or no key, the quality is UNKNOWN__.
                    AudioQualityEnum.safeValueOf(
                        it
                    )
                } ?: AudioQualityEnum.UNKNOWN__
            )
        }
    }

    /**
     * Two copies that differ only in playback progress or ping UUID compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CodaQueueItem) {
            this.id == other.id &&
                this.streamInfo == other.streamInfo &&
                this.metadata == other.metadata &&
                this.duration == other.duration &&
                this.isUpNext == other.isUpNext
        } else {
            false
        }
    }

    override fun getJson(): HashMap<String, Serializable> {
        // Starts from the CodaBaseItem map and adds the keys that from(Map) reads; the "type" tag
        // is written here but not read by from(Map).
        val itemMap = super.getJson()
        itemMap[KEY_STREAM_INFO] = streamInfo.json
        itemMap[KEY_PING_UUID] = pingUUID
        itemMap[KEY_PROGRESS] = progress
        itemMap[KEY_DURATION] = duration
        itemMap[KEY_IS_UP_NEXT] = isUpNext
        itemMap["type"] = "CodaQueueItem"
        // The raw value is stored, and from(Map) turns it back into the enum through fromString.
        itemMap[KEY_AUDIO_QUALITY] = audioQuality.rawValue
        return itemMap
    }

    /**
     * Carries only id, title and subtitle; no media URI, icon or extras are set.
     */
    val mediaDescription: MediaDescriptionCompat get() = MediaDescriptionCompat.Builder()
        .setMediaId(id)
        .setTitle(metadata.name)
        .setSubtitle(metadata.uploader)
        .build()

    /**
     * Playback resolves to the plain stream URL, not the DASH URL.
     */
    override val url get() = streamInfo.streamUrl

    /**
     * Mixes the same five fields that equals compares, with the usual 31 multiplier, so equal
     * items hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + streamInfo.hashCode()
        result = 31 * result + metadata.hashCode()
        result = 31 * result + duration
        result = 31 * result + isUpNext.hashCode()
        return result
    }

    /**
     * Copies this item into a Builder, lets the caller edit the copied metadata builder in place,
     * then builds a new item.
     */
    override fun rebuildAmendingMetadata(metadataBuilder: (ItemMetadata.Builder) -> Unit): CodaBaseItem =
        this.builder {
            metadataBuilder(metadata)
        }.build()

    /**
     * The block runs after every field is copied, so any field it sets overrides the copied value.
     */
    fun builder(block: Builder.() -> Unit = {}): Builder {
        val builder = Builder(
            id,
            streamInfo,
            situation,
            metadata.builder(),
            progress,
            duration,
            isUpNext,
            pingUUID,
            audioQuality
        )
        block(builder)
        return builder
    }

    /**
     * Serializes the whole object graph, so every field's type must be serializable; an
     * IOException from the stream propagates to the caller.
     */
    fun toByteArray(): ByteArray? {
        val bos = ByteArrayOutputStream()
        val out = ObjectOutputStream(bos)
        out.writeObject(this)
        return bos.toByteArray()
    }

    override fun toString(): String {
        return "$id ${metadata.name} p:$progress d:$duration\n"
    }

    companion object {
        const val KEY_STREAM_INFO = "streamInfo"
        const val KEY_PING_UUID = "pingUUID"
        const val KEY_PROGRESS = "progress"
        const val KEY_DURATION = "duration"
        const val KEY_IS_UP_NEXT = "isUpNext"
        const val KEY_AUDIO_QUALITY = "audioQuality"
        /**
         * JSON situation string used when a map has no string situation and for every item built
         * from a MediaItem.
         */
        const val DEFAULT_SITUATION = "{\"tracking\": [{\"platform\": \"android\", \"type\": \"platform\"}]}"

        /**
         * Returns null when the bytes fail to deserialize, when a class is missing, or when the
         * object is not a CodaQueueItem. The first two cases are logged under the CODAERROR tag,
         * and other exceptions propagate.
         */
        fun build(byteArray: ByteArray): CodaQueueItem? {
            val bis = ByteArrayInputStream(byteArray)
            var item: CodaQueueItem? = null
            try {
                val objectInputStream = ObjectInputStream(bis)
                item = objectInputStream.readObject() as? CodaQueueItem
            } catch (ioException: IOException) {
                Timber.tag("CODAERROR").e(ioException, "CodaQueueItem.build threw IOException")
            } catch (classNotFoundException: ClassNotFoundException) {
                Timber.tag("CODAERROR").e(
                    classNotFoundException, "CodaQueueItem.build threw ClassNotFoundException"
                )
            }

            return item
        }
    }
}
