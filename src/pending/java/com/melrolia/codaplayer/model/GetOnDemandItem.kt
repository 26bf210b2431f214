/*
 * Rebuilds the stored on-demand item with this id, or returns null when the realm has none.
 */
package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.OnDemandItem

@Throws(Exception::class)
internal suspend fun CodaDatabase.getOnDemandItem(id: String): OnDemandItem? =
    StoredOnDemandItem.getItem(id, realm)?.asBuilder()?.build()
