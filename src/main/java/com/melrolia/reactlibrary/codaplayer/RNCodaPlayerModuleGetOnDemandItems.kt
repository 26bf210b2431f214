/*
 * Fetches several on-demand items in one player call and resolves the promise with a bridge array
 * of their JSON maps, in the order the player returns them.
 */
package com.melrolia.reactlibrary.codaplayer

import android.annotation.SuppressLint
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import kotlinx.coroutines.ExperimentalCoroutinesApi
import timber.log.Timber

@ExperimentalCoroutinesApi
@SuppressLint("TimberTagLength")
@Suppress("UNCHECKED_CAST")
internal suspend fun RNCodaPlayerModule.fetchOnDemandItems(ids: ReadableArray, promise: Promise) {
    Timber.tag("RNCodaPlayerModule").d("getOnDemandItems $ids")
    // toArrayList turns the JS array into a Java list so it can be handed over as the list of id
    // strings.
    val onDemandItems = codaPlayer.getOnDemandItems(ids.toArrayList() as List<String>)
    // A missing item maps to null, which asReadableArray pushes as a JS null, so each position
    // still lines up with the returned list.
    val onDemandJSONs = onDemandItems.map { onDemandItem ->
        onDemandItem?.json
    }
    Timber.tag("RNCodaPlayerModule").d("getOnDemandItems resolve %s", onDemandJSONs)
    promise.resolve(ReadableHelper.asReadableArray(onDemandJSONs))
}
