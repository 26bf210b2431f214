package com.melrolia.react.storyshare

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.IOException
import java.nio.ByteBuffer
import java.security.InvalidParameterException
import timber.log.Timber

private const val TAG = "VideoMuxer"
private const val MAX_CHUNK_SIZE = 1_048_576 // 1MB

private var videoIndex = -1
private var audioIndex = -1

@Throws(IOException::class)
fun initExtractors(audioFile: String, videoFile: String): Pair<MediaExtractor, MediaExtractor> {
    val videoExtractor = MediaExtractor()
    videoExtractor.setDataSource(videoFile)
    val audioExtractor = MediaExtractor()
    audioExtractor.setDataSource(audioFile)
    // The pair is (video, audio), the reverse of the parameter order.
    return Pair(videoExtractor, audioExtractor)
}

fun selectVideoTrack(extractor: MediaExtractor): MediaFormat {
    val numTracks = extractor.trackCount
    for (i in 0 until numTracks) {
        val format = extractor.getTrackFormat(i)
        val mime = format.getString(MediaFormat.KEY_MIME)
        // Only the first video track is selected and its format returned; other tracks stay
        // unselected.
        if (mime?.startsWith("video/") == true) {
            extractor.selectTrack(i)
            return format
        }
    }
    throw InvalidParameterException("File contains no video track")
}

fun writeToMuxer(
    mediaExtractor: MediaExtractor,
    trackIndex: Int,
    buffer: ByteBuffer,
    bufferInfo: MediaCodec.BufferInfo,
    muxer: MediaMuxer
) {
    Timber.tag(TAG).v("muxVideo started")
    while (true) {
        // A negative size means no samples remain, which ends the loop.
        val chunkSize = mediaExtractor.readSampleData(buffer, 0)
        if (chunkSize < 0) break

        // Time and flags are read before advance() so they describe this chunk, not the next.
        bufferInfo.presentationTimeUs = mediaExtractor.sampleTime
        bufferInfo.flags = mediaExtractor.sampleFlags
        bufferInfo.size = chunkSize
        muxer.writeSampleData(trackIndex, buffer, bufferInfo)
        mediaExtractor.advance()
    }
    Timber.tag(TAG).v("muxVideo complete")
}
