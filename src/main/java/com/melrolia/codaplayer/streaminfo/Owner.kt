/*
 * Holds an owner's display name and username as a value that can pass through Android parcels and
 * Java serialization. Owners come from the constructor, fromMap or buildEmpty; builder copies one
 * into a mutable Builder whose build makes a new Owner, and json turns it back into a map.
 */
package com.melrolia.codaplayer.streaminfo

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class 
Owner(val displayName: String, val username: String) : Parcelable, Serializable {
    companion object {
        fun buildEmpty(): Owner {
            return Owner(
                displayName = "",
                username = ""
            )
        }

        private const val serialVersionUID: Long = 1

        /**
         * Absent keys become empty strings, so an empty map gives the same result as buildEmpty.
         */
        fun fromMap(ownerMap: HashMap<String, String>): Owner {
            return Owner(
                displayName = ownerMap["displayName"] ?: "",
                username = ownerMap["username"] ?: ""
            )
        }
    }

    // Returns the Builder after block has edited it, so build is still needed.
    fun builder(block: Builder.() -> Unit = {}): Builder {
        return Builder(
            displayName = displayName,
            username = username
        ).apply {
            block()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Owner
        if (displayName != other.displayName) return false
        if (username != other.username) return false
        return true
    }

    class Builder(
        var displayName: String,
        var username: String
    ) {
        fun build(): Owner {
            return Owner(
                displayName = displayName,
                username = username
            )
        }
    }

    val json: HashMap<String, String?>
        get() = hashMapOf("displayName" to displayName, "username" to if (username != "UNKNOWN_VALUE_NOT_RETRIEVED") username else null)
}
