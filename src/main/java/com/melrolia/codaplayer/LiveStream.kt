package com.melrolia.codaplayer

import com.melrolia.codaplayer.CodaBaseItem.Companion.KEY_LOCAL_IMAGE_FILE
import com.melrolia.codaplayer.CodaBaseItem.Companion.KEY_NAME
import com.melrolia.codaplayer.CodaBaseItem.Companion.KEY_OWNER
import com.melrolia.codaplayer.CodaBaseItem.Companion.KEY_PICTURE
import com.melrolia.codaplayer.CodaBaseItem.Companion.KEY_ROOT_URL
import com.melrolia.codaplayer.CodaBaseItem.Companion.KEY_TYPE
import com.melrolia.codaplayer.CodaBaseItem.Companion.LIVE_STREAM_TYPE
import com.melrolia.codaplayer.streaminfo.Owner
import java.io.File
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class LiveStream(
    override val id: String,
    override val situation: String,
    override val owner: Owner,
    override val name: String,
    override val serverImagePath: String?,
    override val localImageFile: File?,
    val streamUrl: String,
) : CodaBaseItem, Serializable {

    fun builder(block: Builder.() -> Unit = {}): Builder {
        return Builder(
            id = id,
            owner = owner.builder(),
            situation = situation,
            name = name,
            serverImagePath = serverImagePath,
            localImageFile = localImageFile,
            url = streamUrl,
        ).apply(block)
    }

    class Builder(
        id: String,
        owner: Owner.Builder,
        situation: String,
        name: String,
        serverImagePath: String?,
        localImageFile: File?,
        var url: String,
    ) : CodaBaseItem.Builder(id, owner, situation, name, serverImagePath, localImageFile) {
        companion object {
            /**
             * Returns null when the url entry is absent or not a String, but a missing or
             * non-String id throws instead. Reads the keys that json writes.
             */
            fun from(itemMap: Map<*, *>): Builder? {
                val id = itemMap["id"] as String
                val picture = itemMap[KEY_PICTURE] as? Map<*, *>
                return Builder(
                    id = id,
                    owner = CodaBaseItem.getOwner(itemMap[KEY_OWNER]).builder(),
                    name = (itemMap[KEY_NAME] as? String) ?: "",
                    serverImagePath = (picture?.get(KEY_ROOT_URL) as? String) ?: "",
                    localImageFile = CodaBaseItem.getFileFromPath(picture?.get(KEY_LOCAL_IMAGE_FILE) as? String, id),
                    // Falls back to a default Android tracking situation when none is stored
                    situation = itemMap["situation"] as? String
                        ?: "{\"tracking\": [{\"platform\": \"android\", \"type\": \"platform\"}]}",
                    url = itemMap[KEY_STREAM_URL] as? String ?: return null,
                )
            }
        }

        fun build(): LiveStream {
            return LiveStream(
                id = id,
                situation = situation,
                owner = owner.build(),
                name = name,
                serverImagePath = serverImagePath,
                localImageFile = localImageFile,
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
        result = 31 * result + listOf(owner, name, serverImagePath, localImageFile).hashCode()
        result = 31 * result + streamUrl.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return if (other is LiveStream) {
            id == other.id && owner == other.owner && name == other.name && serverImagePath == other.serverImagePath &&
                localImageFile == other.localImageFile && streamUrl == other.streamUrl
        } else false
    }

    override val url: String
        get() = streamUrl

    override fun rebuildAmendingMetadata(name: String?, displayName: String?, serverImagePath: String?, localImageFile: File?): CodaBaseItem {
        // Only the metadata is amended; id, situation and url are copied over by builder().
        return builder {
            name?.let { this.name = it }
            displayName?.let { this.owner.displayName = it }
            serverImagePath?.let { this.serverImagePath = it }
            localImageFile?.let { this.localImageFile = it }
        }.build()
    }

    /**
     * Writes the url under KEY_STREAM_URL, the same key from() reads back.
     */
    override val json: HashMap<String, Serializable?>
        get() = super.json.apply {
            set(KEY_STREAM_URL, streamUrl)
            set(KEY_TYPE, LIVE_STREAM_TYPE)
        }

    companion object {
        const val KEY_STREAM_URL = "url"
    }
}
