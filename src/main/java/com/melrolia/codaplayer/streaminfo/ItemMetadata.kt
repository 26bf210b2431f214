/*
 * Holds a media item's name, uploader, server image path and optional local image file, and
 * converts it to and from a string map. getJson writes fixed keys that fromMap reads back, so the
 * two must stay in step. builder copies the current values into a mutable Builder whose build
 * returns a new instance.
 */
package com.melrolia.codaplayer.streaminfo

import android.net.Uri
import android.os.Parcelable
import java.io.File
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import timber.log.Timber

@Parcelize
data class ItemMetadata(val name: String, val uploader: String, val serverImagePath: String, val localImageFile: File?) : Parcelable, Serializable {
    // builder

    class Builder(var name: String, var uploader: String, var serverImagePath: String, var localImageFile: File?) {
        fun build(): ItemMetadata {
            return ItemMetadata(name, uploader, serverImagePath, localImageFile)
        }
    }

    /**
     * The block runs on a Builder already filled with this item's values, so it sets only what
     * changes; call build() on the result to get the copy.
     */
    fun builder(block: Builder.() -> Unit = {}): Builder {
        return Builder(name, uploader, serverImagePath, localImageFile).apply(block)
    }

    // json

    fun getJson(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("name", name)
            put("uploader", uploader)
            put("serverImagePath", serverImagePath)
            // A null file adds no key, which fromMap reads back as null; File("/a/b.png") is
            // stored as "file:/a/b.png".
            localImageFile?.let { put("localImageFile", it.toURI().toString()) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ItemMetadata

        if (name != other.name) return false
        if (uploader != other.uploader) return false
        if (serverImagePath != other.serverImagePath) return false
        if (localImageFile != other.localImageFile) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + uploader.hashCode()
        result = 31 * result + serverImagePath.hashCode()
        // Kotlin's hashCode on a null reference returns 0.
        result = 31 * result + localImageFile.hashCode()
        return result
    }

    // helpers

    companion object {
        fun buildEmpty(): ItemMetadata {
            return ItemMetadata("", "", "", null)
        }

        fun fromMap(metadataMap: HashMap<String, String>): ItemMetadata {
            // Missing keys fall back to empty strings instead of failing.
            val name = metadataMap["name"] ?: ""
            val uploader = metadataMap["uploader"] ?: ""
            val serverImagePath = metadataMap["serverImagePath"] ?: ""
            val localImageFile = metadataMap["localImageFile"]?.let {
                try {
                    // The URI path turns "file:/a/b.png" back into File("/a/b.png"); a URI without
                    // a path gives a null file.
                    Uri.parse(it).path?.let { path -> File(path) }
                } catch (exception: NullPointerException) {
                    Timber.tag("CODAERROR").e(exception, "Null localImageFile in ItemMetadata: $name $uploader")
                    null
                }
            }

            return ItemMetadata(name, uploader, serverImagePath, localImageFile)
        }
    }
}
