/*
 * Sends add, remove and resume intents to the download service class and reads download records
 * from a read-only database to answer queries. The add, remove and resume calls return without
 * waiting for the service, which updates the database asynchronously after it receives each
 * intent. Subclasses can change the target service class and the foreground mode through the open
 * members.
 */
package com.melrolia.codaplayer.downloads

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.util.MimeTypes
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

open class CodaDownloadServiceConnection(
  private val context: Context,
  private val codaDatabase: CodaReadOnlyDatabase,
  private val coroutineScope: CoroutineScope
) {

  open fun connect() {
    Timber.tag("CODADOWNLOADS").d("connect")
    // The resume intent is sent only if a stored download is still queued or downloading, so
    // connecting with nothing pending starts no service.
    resumeOngoingDownloads()
  }

  open fun disconnect() {
    Timber.tag("CODADOWNLOADS").d("disconnect")
    // Disconnecting removes every download, and the service then marks every stored row as stream
    // only.
    removeAllDownloads()
  }

  suspend fun download(item: OnDemandItem): Boolean {
    Timber.tag("CODADOWNLOADS").d("CodaDownloadServiceConnection.download ${item.id} ${item.streamInfo.dashUrl}")

    // A download whose id is already stored is refused before any intent is sent.
    if (codaDatabase.isInDownloads(item.id)) {
      Timber.tag("CODADOWNLOADS").e("Download already exists: ${item.id}")
      return false
    }

    val dashUrl = item.streamInfo.dashUrl
    // Only null is rejected here, so an empty URL still goes through and the service then stores
    // the row with an invalid-URL error code.
    if (item.streamInfo.dashUrl == null) {
      Timber.tag("CODADOWNLOADS").e("Invalid dashUrl (null)")
      return false
    }

    val downloadRequest = DownloadRequest.Builder(item.id, Uri.parse(dashUrl))
      .setMimeType(MimeTypes.APPLICATION_MPD)
      .setData(item.toByteArray())
      .build()

    DownloadService.sendAddDownload(context, serviceClass, downloadRequest, useForegroundService())
    return true
  }

  suspend fun getDownloadedCount(): Int {
    return codaDatabase.getDownloads().size
  }

  suspend fun getDownloadedIds(from: Int, count: Int): List<String> {
    Timber.tag("CODADOWNLOADS").d("CodaDownloadServiceConnection.getDownloadedIds from:$from count:$count")
    return codaDatabase.getDownloadedIds(from, count)
  }

  fun removeAllDownloads() {
    Timber.tag("CODADOWNLOADS").d("CodaDownloadServiceConnection.removeAllDownloads")
    // Removals are sent without a foreground start, unlike add and resume.
    DownloadService.sendRemoveAllDownloads(context, serviceClass, false)
  }

  fun removeDownload(downloadId: String) {
    Timber.tag("CODADOWNLOADS").d("CodaDownloadServiceConnection.removeDownload $downloadId")
    DownloadService.sendRemoveDownload(context, serviceClass, downloadId, false)
  }

  open fun resumeOngoingDownloads() {
    Timber.tag("CODADOWNLOADS").d("CodaDownloadServiceConnection.resumeOngoingDownloads")
    coroutineScope.launch(Dispatchers.Default) {
      val downloads = codaDatabase.getDownloads()
      val resume = downloads.any {
        it.code == CodaDownloadState.Code.Queued || it.code == CodaDownloadState.Code.Downloading
      }
      if (resume) {
        DownloadService.sendResumeDownloads(context, serviceClass, useForegroundService())
      }
    }
  }

  open fun useForegroundService() = true

  open val serviceClass: Class<out CodaDownloadService>
    get() = CodaDownloadService::class.java
}
