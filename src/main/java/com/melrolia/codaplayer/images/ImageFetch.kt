package com.melrolia.codaplayer.images

import com.melrolia.codaplayer.mediabrowsermanager.ImageUtil
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Fetches an item's root image from the thumbnailer into a local file named by the item's id
 * (live images in their own "live" directory).
 */
object ImageFetch {
  fun generateServerRootImageUrl(path: String, thumbnailerUrl: HttpUrl, isLive: Boolean): HttpUrl =
      ImageUtil.generateServerRootImageUrl(path, thumbnailerUrl, isLive)

  fun generateLocalRootImageFile(id: String, localImageDir: File, isLive: Boolean): File =
      File(if (isLive) File(localImageDir, "live") else localImageDir, id)

  /**
   * The file once it is written, or null when the download fails.
   */
  fun fetchLocalRootImageFileAsync(scope: CoroutineScope, httpClient: OkHttpClient, imageServerPath: String,
                                   id: String, thumbnailerUrl: HttpUrl, localImageDir: File,
                                   isLive: Boolean): Deferred<File?> = scope.async(Dispatchers.IO) {
    val file = generateLocalRootImageFile(id, localImageDir, isLive)
    val request = Request.Builder().url(generateServerRootImageUrl(imageServerPath, thumbnailerUrl, isLive)).build()
    try {
      httpClient.newCall(request).execute().use { response ->
        if (!response.isSuccessful) return@async null
        file.parentFile?.mkdirs()
        val partFile = File(file.path + ".part")
        partFile.outputStream().use { response.body!!.byteStream().copyTo(it) }
        if (partFile.renameTo(file)) file else null
      }
    } catch (e: IOException) {
      Timber.tag("CODAERROR").e(e, "ImageFetch $imageServerPath")
      null
    }
  }
}
