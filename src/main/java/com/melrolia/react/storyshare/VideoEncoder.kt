package com.melrolia.react.storyshare

import android.graphics.Color
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Size
import java.io.IOException
import timber.log.Timber

/**
 * Encodes a solid-colour H.264 video, one frame a second, to an MP4 file.
 */
abstract class VideoEncoder private constructor() {

    companion object {
        private const val TAG = "VideoEncoder"
        private const val FRAME_RATE = 1
        private const val BIT_RATE = 500_000
        private const val TIMEOUT_MICROSECS = 10_000L
        private const val MICROSECS_PER_SEC = 1_000_000L

        /**
         * @param outputFilePath  MP4 file to write
         * @param durationSecs    video length in seconds; -1 (unknown) gives a one-second video
         * @param color           ARGB colour of every frame
         * @param size            frame size in pixels
         * @return                true if the video was written
         */
        fun doEncode(outputFilePath: String, durationSecs: Int, color: Int, size: Size): Boolean {
            var encoder: MediaCodec? = null
            var muxer: MediaMuxer? = null
            try {
                val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, size.width, size.height)
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)
                format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
                format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
                encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                encoder.start()
                muxer = MediaMuxer(outputFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

                val frame = solidFrame(color, size)
                val frameCount = maxOf(durationSecs, 1) * FRAME_RATE
                val bufferInfo = MediaCodec.BufferInfo()
                var framesQueued = 0
                var muxerTrack = -1
                while (true) {
                    if (framesQueued <= frameCount) {
                        val inputBufferId = encoder.dequeueInputBuffer(TIMEOUT_MICROSECS)
                        if (inputBufferId >= 0) {
                            // The frame after the last one is an empty end-of-stream buffer.
                            val eos = framesQueued == frameCount
                            val input = encoder.getInputBuffer(inputBufferId)!!
                            input.clear()
                            if (!eos) input.put(frame)
                            encoder.queueInputBuffer(inputBufferId, 0, if (eos) 0 else frame.size,
                                framesQueued * MICROSECS_PER_SEC / FRAME_RATE, if (eos) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                            framesQueued++
                        }
                    }
                    val outputBufferId = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_MICROSECS)
                    if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        muxerTrack = muxer.addTrack(encoder.outputFormat)
                        muxer.start()
                    } else if (outputBufferId >= 0) {
                        // Codec config data already travels in the output format given to the muxer.
                        if (bufferInfo.size > 0 && bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                            muxer.writeSampleData(muxerTrack, encoder.getOutputBuffer(outputBufferId)!!, bufferInfo)
                        }
                        encoder.releaseOutputBuffer(outputBufferId, false)
                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                    }
                }
                muxer.stop()
                return true
            } catch (e: IOException) {
                Timber.tag(TAG).e(e, "IOException during video encode")
            } catch (e: IllegalStateException) {
                Timber.tag(TAG).e(e, "IllegalStateException during video encode")
            } finally {
                encoder?.release()
                muxer?.release()
            }
            return false
        }

        /**
         * One YUV 4:2:0 planar frame (Y plane, then U, then V) of the given colour.
         */
        private fun solidFrame(color: Int, size: Size): ByteArray {
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            val y = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
            val u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128
            val v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
            val lumaSize = size.width * size.height
            val frame = ByteArray(lumaSize * 3 / 2)
            frame.fill(y.toByte(), 0, lumaSize)
            frame.fill(u.toByte(), lumaSize, lumaSize * 5 / 4)
            frame.fill(v.toByte(), lumaSize * 5 / 4, frame.size)
            return frame
        }
    }
}
