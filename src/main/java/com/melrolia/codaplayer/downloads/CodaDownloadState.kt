/*
 * Represents a download's state as an id, a status code and a fraction of completion, and builds
 * it from either an ExoPlayer Download or a stored database record. The sealed Code gives each
 * status an integer, and Code.Builder turns a stored integer back into a Code. The json getter
 * flattens the state to a serializable map, with a nested error map for failures.
 */
package com.melrolia.codaplayer.downloads

import com.google.android.exoplayer2.offline.Download
import com.melrolia.codaplayer.helper.ErrorManager
import com.melrolia.codaplayer.model.StoredDownloadState
import java.io.Serializable

/**
 * Divisor from an ExoPlayer percentage to a fraction from 0 to 1, so 42.5 percent gives a progress
 * of 0.425.
 */
const val PERCENTAGE_TO_PROGRESS: Int = 100

data class CodaDownloadState(
  val id: String,
  val code: Code,
  val progress: Float
) {

  val isAvailableOffline get() = code is Code.AvailableOffline
  val json: HashMap<String, Serializable>
    get() {
      val result = hashMapOf<String, Serializable>(
        "id" to id,
        "code" to code.code,
        "progress" to progress
      )

      // Only Error states carry the nested error map, and the other states have just id, code and
      // progress.
      if (code is Code.Error) {
        result["error"] = hashMapOf(
          "code" to code.errorCode,
          "message" to code.message
        )
      }

      return result
    }

  override fun toString(): String {
    return "CodaDownloadState $id ${code.javaClass.simpleName} $progress"
  }

  sealed class Code(
    val code: Int
  ) : Serializable {
    object StreamOnly : Code(0)
    object Queued : Code(1)
    object Downloading : Code(2)
    object AvailableOffline : Code(3)
    class Error(
      val errorCode: Int,
      val message: String
    ) : Code(4)

    class Builder() {
      fun build(code: Int, errorCode: Int, errorMessage: String): Code {
        return when (code) {
          StreamOnly.code -> StreamOnly
          Queued.code -> Queued
          Downloading.code -> Downloading
          // Any other integer, including 4 and unknown values, becomes an Error with the stored
          // error code and message.
          AvailableOffline.code -> AvailableOffline
          else -> Error(errorCode, errorMessage)
        }
      }
    }
  }

  class Builder {
    var id: String
    var code: Code
    var progress: Float

    constructor(id: String, code: Code, progress: Float) {
      this.id = id;
      this.code = code;
      this.progress = progress;
    }

    constructor(download: Download, failureException: Exception? = null) : this(
      download.request.id,
      translateDownloadState(download.state, download.stopReason, download.failureReason, failureException),
      download.percentDownloaded.div(PERCENTAGE_TO_PROGRESS)
    )

    constructor(storedDownload: StoredDownloadState) : this(
      storedDownload.id,
      Code.Builder().build(storedDownload.code, storedDownload.errorCode, storedDownload.errorMessage),
      storedDownload.progress
    )

    fun build(): CodaDownloadState {
      return CodaDownloadState(this.id, this.code, this.progress)
    }

    companion object {
      fun streamOnly(id: String): Builder {
        return Builder(id, Code.StreamOnly, 0f)
      }

      fun error(id: String = "", errorMessage: String): Builder {
        return Builder(id, Code.Error(ErrorManager.ERROR_DOWNLOAD_ERROR, errorMessage), 0f)
      }

      private fun translateDownloadState(downloadState: Int, stopReason: Int, failureReason: Int, failureException: Exception?): Code {
        return when {
          // A failure reason takes priority over the state, and a null exception makes the message
          // end in the text null.
          failureReason != Download.FAILURE_REASON_NONE -> Code.Error(ErrorManager.ERROR_DOWNLOAD_ERROR, "Download Error ${failureException?.localizedMessage}")
          downloadState == Download.STATE_REMOVING -> Code.StreamOnly
          // Queued and restarting downloads are reported as Downloading, so this translation never
          // yields Code.Queued.
          downloadState == Download.STATE_DOWNLOADING || downloadState == Download.STATE_QUEUED || downloadState == Download.STATE_RESTARTING -> Code.Downloading
          downloadState == Download.STATE_COMPLETED -> Code.AvailableOffline
          else -> Code.Error(
            ErrorManager.ERROR_DOWNLOAD_ERROR,
            "Download Error $stopReason $failureReason ${failureException?.localizedMessage}"
          )
        }
      }
    }
  }
}
