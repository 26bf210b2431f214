/*
 * Describes where playback runs, either on this device or on a cast target, in a form that can be
 * sent through a Parcel, turned into a map of Serializable values, or printed. Each variant writes
 * its own fields to the Parcel, and its CREATOR reads them back in the same order.
 */
package com.melrolia.codaplayer

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

sealed class PlayerType: Parcelable {
    object Local: PlayerType() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The int is only a placeholder, since createFromParcel reads and discards it so that
            // reads stay in step with this write.
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Local> = object: Parcelable.Creator<Local> {
            // Always returns the shared singleton, so no new Local is ever made from a Parcel.
            override fun createFromParcel(source: Parcel) = Local.apply {
                source.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<Local>(size)
        }
    }

    class Cast(val connecting: Boolean, val deviceName: String): PlayerType() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The Boolean is stored as 1 or 0 and read back with any non-zero value meaning true,
            // so connecting must come before deviceName on both sides.
            dest.writeInt(if (connecting) 1 else 0)
            dest.writeString(deviceName)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Cast> = object: Parcelable.Creator<Cast> {
                override fun createFromParcel(parcel: Parcel): Cast {
                    // The !! throws if the Parcel holds a null string where deviceName should be.
                    return Cast(
                            (parcel.readInt() != 0),
                            parcel.readString()!!)
                }

                override fun newArray(size: Int) = arrayOfNulls<Cast>(size)
            }
        }
    }

    /**
     * Builds a new map on each read, so changes to it never touch the player type; Cast(true,
     * "TV") gives type=cast, connecting=true and deviceName=TV.
     */
    val json: HashMap<String, Serializable>
        get() {
            return when (this) {
                is Local -> hashMapOf("type" to "local")
                is Cast -> hashMapOf("type" to "cast", "connecting" to connecting, "deviceName" to deviceName)
            }
        }

    override fun toString(): String {
        fun castDescription(connecting: Boolean, deviceName: String) = "Cast connecting $connecting deviceName: $deviceName"
        return when (this) {
            is Local -> "Local"
            is Cast -> castDescription(connecting, deviceName)
        }
    }
}
