/*
 * Emits onDemandItemsDidChange with each updated item's JSON in an array under "changed", in list
 * order.
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.WritableNativeMap
import com.melrolia.codaplayer.OnDemandItem

internal fun RNCodaPlayerModule.sendOnDemandItemsChange(updated: List<OnDemandItem>) {
    val map = WritableNativeMap()
    map.putArray("changed", ReadableHelper.asReadableArray(updated.map { it.json }))
    sendEvent("onDemandItemsDidChange", map)
}
