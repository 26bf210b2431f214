/*
 * Downloads and caches root images for on-demand and live items. getImage returns a file already
 * on disk, or starts a fetch through ImageFetch in the supplied scope. The Deferred for that fetch
 * is stored in a synchronized map keyed by id, so any request for the same id awaits that one
 * fetch. When the fetch ends, its entry is removed and the listener is told about a successful
 * download. The lifecycle callbacks prefetch images for inserted items and delete each removed
 * item's directory.
 */
package com.melrolia.codaplayer.images

import com.melrolia.codaplayer.OnDemandItem
import java.io.File
import java.util.Collections
import kotlin.io.deleteRecursively
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import timber.log.Timber

class DownloadingImageManager(val coroutineScope: CoroutineScope,
                              val httpClient: OkHttpClient,
                              val thumbnailerUrl: HttpUrl,
                              val localImageDirectory: File) : ImageManager {

  override var imageDownloadListener: (suspend (id: String, file: File) -> Unit)? = null

  // TODO Replace this with some kind of image cache class
  private val imagesBeingFetched = Collections.synchronizedMap(hashMapOf<String, Deferred<File?>>())

  private data class DownloadedImage(val id: String, val file: File)

  private suspend fun onImageReceived(image: DownloadedImage) {
    imageDownloadListener?.invoke(image.id, image.file)
  }

  override suspend fun onOnDemandItemsInserted(onDemandItems: List<OnDemandItem>) {
    for (item in onDemandItems) {
      val serverImagePath = item.serverImagePath
      if (serverImagePath != null) {
        // Items without a server path are skipped, and each download is awaited before the next
        // item starts.
        getImage(imagePath = serverImagePath, id = item.id, isLive = false)
      }
    }
  }

  override suspend fun deleteImage(id: String) = withContext(Dispatchers.IO) {
    // Deletes the id's directory and all its contents, returning whether deletion succeeded.
    File(localImageDirectory, id).deleteRecursively()
  }

  override suspend fun onOnDemandItemsDeleted(identifiers: List<String>) {
    identifiers.forEach {
      deleteImage(it)
    }
  }

  override suspend fun getImage(imagePath: String, id: String, isLive: Boolean): File? = withContext(Dispatchers.Main) {
    if (imagesBeingFetched.containsKey(id)) {
      //  This image has already been requested and the response is pending
      Timber.tag("CODAIMAGES").d("downloadRootImage containsKey $id")
      // The check, this read and the later removal all run on the main dispatcher, so the entry
      // cannot vanish in between.
      return@withContext imagesBeingFetched[id]!!.await()
    }

    Timber.tag("CODAIMAGES").d("downloadRootImage $id")


    // Otherwise, this image hasn't been requested, so check whether it is already on disk
    val existingImageFile = hasImage(id, isLive)
    if (existingImageFile != null) {
      return@withContext existingImageFile
    }

    // A live image is replaced on every fetch, so clear the old live directory first
    val liveImageDirectory = File(localImageDirectory, "live")
    if (isLive) {
      liveImageDirectory.deleteRecursively()
    }

    // At this stage, we need to fetch the root
    val liveImageDeferred = ImageFetch.fetchLocalRootImageFileAsync(scope = coroutineScope,
        httpClient = httpClient,
        imageServerPath = imagePath,
        id = id,
        thumbnailerUrl = thumbnailerUrl,
        localImageDir = localImageDirectory,
        isLive = isLive)
    // Stored before suspending so that calls arriving during the await find it.
    imagesBeingFetched[id] = liveImageDeferred
    val liveImageResult = liveImageDeferred.await()
    // Removed even on a null result, so a failed fetch can be retried by the next call.
    imagesBeingFetched.remove(id)
    // Fires only for new downloads, not for files found on disk or callers that joined a pending
    // fetch.
    if (liveImageResult != null) onImageReceived(DownloadedImage(id, liveImageResult))
    return@withContext liveImageResult
  }

  override fun hasImage(id: String?, isLive: Boolean): File? {
    if (id != null) {
      // A null id yields null without touching the disk.
      val possibleFile = ImageFetch.generateLocalRootImageFile(id = id, localImageDir = localImageDirectory, isLive = isLive)
      return if (possibleFile.exists()) possibleFile else null
    }
    return null
  }

}
