package com.melrolia.codaplayer.images

import com.melrolia.codaplayer.OnDemandItemsLifecycleListener
import java.io.File

interface ImageManager : OnDemandItemsLifecycleListener {
  /**
   * Returns the local file for id, fetching it when absent. Null means no image was obtained.
   */
  suspend fun getImage(imagePath: String, id: String, isLive: Boolean): File?
  fun hasImage(id: String?, isLive: Boolean): File?
  /**
   * Will be called when an image download completes successfully
   */
  var imageDownloadListener: (suspend (id: String, file: File) -> Unit)?

  /**
   * Will delete a OnDemand item's cached image
   */
  suspend fun deleteImage(id: String): Boolean
}
