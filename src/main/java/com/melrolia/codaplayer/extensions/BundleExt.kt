package com.melrolia.codaplayer.extensions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * Obtain a parcelable from a bundle which may or may not be deprecated.
 */
inline fun <reified T : Parcelable?> Bundle.parcelable(key: String): T? = when {
    // API 33 added the class-typed overload; older releases only have the deprecated untyped call,
    // so its result is cast.
    Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelable(key) as? T
}

/**
 * Obtain a parcelable array list from a bundle which may or may not be deprecated.
 */

inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? = when {
    // Same API 33 split as parcelable().
    Build.VERSION.SDK_INT >= 33 -> getParcelableArrayList(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableArrayList(key)
}
