/*
 * Defines the common shape of playable items: identity, name, situation, owner, image locations
 * and a map form built by the json property. The companion reads a loosely typed map, checks its
 * id and type keys, and hands it to the OnDemandItem or LiveStream builder chosen by the type
 * value. It also has helpers that turn a stored image path string into a File and a raw value into
 * an Owner. The json property writes id, owner, situation, name and a nested picture map under the
 * KEY_* constants.
 */
package com.melrolia.codaplayer

import android.net.Uri
import android.os.Parcelable
import com.melrolia.codaplayer.streaminfo.Owner
import java.io.File
import java.io.Serializable
import timber.log.Timber

interface CodaBaseItem : Parcelable {

    companion object {

        /**
         * Thrown by buildFrom when the id or type is missing or the type is not recognised.
         */
        class BuilderError(message: String) : Exception(message)

        const val KEY_OWNER = "owner"
        const val KEY_SITUATION = "situation"
        const val KEY_NAME = "name"
        const val KEY_ID = "id"
        const val KEY_PICTURE = "picture"
        const val KEY_TYPE = "type"
        const val KEY_LOCAL_IMAGE_FILE = "localImageFile"
        const val KEY_ROOT_URL = "urlRoot"

        const val LIVE_STREAM_TYPE = "LiveStream"
        const val ON_DEMAND_ITEM_TYPE = "OnDemandItem"

        @Throws(BuilderError::class)
        fun buildFrom(dict: Map<*, *>): CodaBaseItem? {
            val id = dict[KEY_ID]
            val type = dict[KEY_TYPE]
            if (id == null || type == null) {
                throw BuilderError("Invalid item type: $type or id: $id")
            }
            return when (type as? String) {
                ON_DEMAND_ITEM_TYPE -> {
                    OnDemandItem.Builder.from(dict).build()
                }
                LIVE_STREAM_TYPE -> {
                    LiveStream.Builder.from(dict)?.build()
                }
                else -> {
                    throw BuilderError("Invalid item type: $type")
                }
            }
        }

        /**
         * The string is parsed as a URI and only its path part is kept, so both a file URI, like
         * the one json stores, and a bare path give a File. A null path, or a URI with no path,
         * gives null. A NullPointerException during parsing is logged with the id and also gives
         * null.
         */
        fun getFileFromPath(path: String?, id: String): File? {
            return try {
                path?.let {
                    Uri.parse(it).path?.let { pathString ->
                        File(pathString)
                    }
                }
            } catch (e: NullPointerException) {
                Timber.tag("CODAERROR").e(e, "Null localImageFile in CodaBaseItem for $id")
                null
            }
        }

        /**
         * Only a value whose runtime class is HashMap reaches Owner.fromMap. Anything else,
         * including null, gives an empty owner.
         */
        fun getOwner(map: Any?): Owner = (map as? HashMap<String, String>)?.let { Owner.fromMap(it) } ?: Owner.buildEmpty()

    }

    enum class Comparison {
        DIFFERENT_SHOW,
        DIFFERENT_METADATA,
        SAME
    }

    val id: String
    val name: String
    val situation: String
    val owner: Owner
    val localImageFile: File?
    val serverImagePath: String?
    val url: String?

    open class Builder protected constructor(
        var id: String,
        var owner: Owner.Builder,
        var situation: String,
        var name: String,
        var serverImagePath: String?,
        var localImageFile: File?
    )

    fun rebuildAmendingMetadata(name: String?, displayName: String?, serverImagePath: String?, localImageFile: File?): CodaBaseItem

    /**
     * When localImageFile is null, the stored value is null.
     */
    val json: HashMap<String, Serializable?>
        get() = hashMapOf(
            KEY_ID to id,
            KEY_OWNER to owner.json,
            KEY_SITUATION to situation,
            KEY_NAME to name,
            KEY_PICTURE to
                    hashMapOf(
                        KEY_ROOT_URL to serverImagePath,
                        KEY_LOCAL_IMAGE_FILE to localImageFile?.toURI()?.toString()
                    )
        )

}
