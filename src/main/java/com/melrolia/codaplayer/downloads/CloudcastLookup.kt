package com.melrolia.codaplayer.downloads

import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.images.ImageManager

/**
 * Looks a show up on the server by id; with an image manager its image is fetched too.
 */
interface CloudcastLookup {
    suspend fun getCloudcast(cloudcastId: String, imageManager: ImageManager?): OnDemandItem?
}
