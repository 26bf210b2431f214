/*
 * Builds a shareable MP4 from an audio file on the IO dispatcher. The audio is converted to AAC
 * and capped at maxVideoLengthMs, a video is encoded from the colour and the converted audio's
 * duration, and the two are muxed into outputFilePath. Each stage runs only if the one before it
 * succeeded. Any failure yields false.
 */
package com.melrolia.react.storyshare

import android.util.Size
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class ShareableVideoMaker private constructor() {
  companion object {
    suspend fun createVideo(
      audioInputPath: String,
      color: Int,
      maxVideoLengthMs: Int,
      cacheDir: String,
      outputFilePath: String
    ): Boolean {
      return withContext(Dispatchers.IO) {
        var result = false
        val encodedAudioPath = File(cacheDir, "tmp-audio.m4a")
        val encodedVideoPath = File(cacheDir, "tmp-video.mp4")

        val audioResult = AudioConverter.convertToAac(
          audioInputPath,
          maxVideoLengthMs,
          encodedAudioPath.absolutePath
        )
        if (audioResult) {
          // Duration is read from the converted file, not the input, so the video length matches
          // the audio after capping.
          val duration = audioDuration(encodedAudioPath.absolutePath)
          val videoResult = VideoEncoder.doEncode(
            encodedVideoPath.absolutePath,
            duration,
            color,
            Size(VIDEO_WIDTH, VIDEO_HEIGHT),
          )
          if (videoResult) {
            result = VideoMuxer.mux(
              encodedAudioPath.absolutePath,
              encodedVideoPath.absolutePath,
              outputFilePath
            )
          }
        }
        // Both temporary files are deleted on every path, whether the stages succeeded or failed.
        encodedAudioPath.delete()
        encodedVideoPath.delete()

        return@withContext result
      }
    }
  }
}
