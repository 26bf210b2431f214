/*
 * Lets parcelize serialize nullable string Realm lists through the flag, count and string parcel
 * helpers.
 */
package com.melrolia.codaplayer.extensions

import android.os.Parcel
import io.realm.RealmList
import kotlinx.parcelize.Parceler

object StringRealmListParceler : Parceler<RealmList<String>?> {
    override fun create(parcel: Parcel) = parcel.readStringRealmList()

    override fun RealmList<String>?.write(parcel: Parcel, flags: Int) {
        parcel.writeStringRealmList(this)
    }
}
