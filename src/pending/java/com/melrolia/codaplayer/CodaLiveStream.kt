package com.melrolia.codaplayer

import com.melrolia.codaplayer.streaminfo.ItemMetadata
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class CodaLiveStream(
    override val id: String,
    override val metadata: ItemMetadata,
    override val situation: String,
    val streamUrl: String,
) : CodaBaseItem, Serializable {

    fun builder(block: Builder.() -> Unit = {}): Builder {
        return Builder(
            id = id,
            metadata = metadata.builder(),
            situation = situation,
            url = streamUrl,
        ).apply(block)
    }

    class Builder(
        id: String,
        metadata: ItemMetadata.Builder,
        situation: String,
        var url: String,
    ) : CodaBaseItem.Builder(
        id = id,
        metadata = metadata,
        situation = situation
    ) {
        companion object {
            /**
             * Returns null when the url entry is absent or not a String, but a missing or
             * non-String id throws instead. Metadata that is absent or not a HashMap becomes empty
             * metadata.
             */
            fun from(itemMap: Map<*, *>): Builder? {
                return Builder(
                    id = itemMap["id"] as String,
                    metadata = ((itemMap["metadata"] as? HashMap<*, *>)?.let { it ->
                        ItemMetadata.fromMap(
                            it
                        )
                    }
                        ?: ItemMetadata.buildEmpty()).builder(),
                    // Falls back to a default Android tracking situation when none is stored
                    situation = itemMap["situation"] as? String
                        ?: "{\"tracking\": [{\"platform\": \"android\", \"type\": \"platform\"}]}",
                    url = itemMap[KEY_STREAM_URL] as? String ?: return null,
                )
            }
        }

        fun build(): CodaLiveStream {
            return CodaLiveStream(
                id = id,
                metadata = metadata.build(),
                situation = situation,
                streamUrl = url,
            )
        }
    }

    /**
     * Leaves out situation, matching equals, so items differing only in situation are equal and
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + metadata.hashCode()
        result = 31 * result + streamUrl.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return if (other is CodaLiveStream) {
            id == other.id && metadata == other.metadata && streamUrl == other.streamUrl
        } else false
    }

    override val url: String
        get() = streamUrl

    override fun rebuildAmendingMetadata(metadataBuilder: AmendingMap): CodaBaseItem {
        // Only the metadata is amended; id, situation and url are copied over by builder().
        return builder { metadataBuilder(metadata) }.build()
    }

    /**
     * Writes the url under KEY_STREAM_URL, the same key from() reads back.
     */
    override fun getJson(): HashMap<String, Serializable> {
        return super.getJson().apply {
            set(KEY_STREAM_URL, streamUrl)
            set("type", "CodaLiveStream")
        }
    }

    companion object {
        const val KEY_STREAM_URL = "url"
    }
}
