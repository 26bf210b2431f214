/*
 * Looks up one on-demand item by id and settles the promise either with its JSON as a bridge map,
 * or with a rejection coded 220 when the lookup yields null.
 */
package com.melrolia.reactlibrary.codaplayer

import android.annotation.SuppressLint
import com.facebook.react.bridge.Promise
import kotlinx.coroutines.ExperimentalCoroutinesApi
import timber.log.Timber

@ExperimentalCoroutinesApi
@SuppressLint("TimberTagLength")
internal suspend fun RNCodaPlayerModule.fetchOnDemandItem(id: String, promise: Promise) {
    Timber.tag("RNCodaPlayerModule").d("getOnDemandItem $id")
    val onDemandItem = codaPlayer.getOnDemandItem(id)
    onDemandItem?.let {
        Timber.tag("RNCodaPlayerModule").d("getOnDemandItem resolve %s", it.json)
        // Values of types asReadableMap has no branch for, such as Long or Double, are left out of
        // the resolved map.
        promise.resolve(ReadableHelper.asReadableMap(it.json))
    } ?: promise.reject("CodaPlayer", "Error 220, Unable to find OnDemandItem for id $id")
}
