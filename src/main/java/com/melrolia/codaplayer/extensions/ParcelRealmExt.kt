/*
 * Reads and writes a nullable string list as a presence flag, then a count, then the strings.
 */
package com.melrolia.codaplayer.extensions

import android.os.Parcel
import io.realm.RealmList

fun Parcel.readStringRealmList(): RealmList<String>? =
    if (readInt() > 0) {
        val list = RealmList<String>()
        repeat(readInt()) { list.add(readString()) }
        list
    } else {
        null
    }

fun Parcel.writeStringRealmList(realmList: RealmList<String>?) {
    // A flag of 0 means null, and the reader expects exactly this order.
    writeInt(if (realmList == null) 0 else 1)
    realmList?.let {
        writeInt(realmList.size)
        realmList.forEach { writeString(it) }
    }
}
