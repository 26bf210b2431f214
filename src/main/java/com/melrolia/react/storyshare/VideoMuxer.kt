/*
 * Combines the video track of one media file with the audio track of another into one MPEG-4 file.
 * mux opens an extractor for each input and adds the video track, then the audio track, to a
 * MediaMuxer. It then starts the muxer and copies every video sample, then every audio sample,
 * through one shared buffer. Track indices live in file-level variables, and whatever was created
 * is released whether or not the copy succeeds.
 */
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
/**
 * Each sample read must fit in the one buffer of this many bytes that mux allocates.
 */
private const val MAX_CHUNK_SIZE = 1_048_576 // 1MB

/**
 * mux sets these muxer track indices on every call; they stay -1 until the first call adds tracks.
 */
private var videoIndex = -1
private var audioIndex = -1

/**
 * The pair is (video, audio), the reverse of the argument order; setDataSource throws IOException
 * for a path it cannot open.
 */
@Throws(IOException::class)
fun initExtractors(audioFile: String, videoFile: String): Pair<MediaExtractor, MediaExtractor> {
    val videoExtractor = MediaExtractor()
    videoExtractor.setDataSource(videoFile)
    val audioExtractor = MediaExtractor()
    audioExtractor.setDataSource(audioFile)
    return Pair(videoExtractor, audioExtractor)
}

fun selectVideoTrack(extractor: MediaExtractor): MediaFormat {
    val numTracks = extractor.trackCount
    for (i in 0 until numTracks) {
        val format = extractor.getTrackFormat(i)
        val mime = format.getString(MediaFormat.KEY_MIME)
        // Only the first track whose MIME type starts with video/ is selected, and a null MIME
        // never matches.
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
        // A negative count means the selected track has no samples left.
        val chunkSize = mediaExtractor.readSampleData(buffer, 0)
        if (chunkSize < 0) break

        // One BufferInfo is refilled for each sample, so its time, flags and size always describe
        // the sample just read.
        bufferInfo.presentationTimeUs = mediaExtractor.sampleTime
        bufferInfo.flags = mediaExtractor.sampleFlags
        bufferInfo.size = chunkSize
        muxer.writeSampleData(trackIndex, buffer, bufferInfo)
        mediaExtractor.advance()
    }
    Timber.tag(TAG).v("muxVideo complete")
}

/**
 * Puts the video track of one file and the audio track of another into one MP4 file.
 */
abstract class VideoMuxer private constructor() {

    companion object {
        fun mux(audioFile: String, videoFile: String, outputFile: String): Boolean {
            var muxer: MediaMuxer? = null
            var extractors: Pair<MediaExtractor, MediaExtractor>? = null
            try {
                extractors = initExtractors(audioFile, videoFile)
                val (videoExtractor, audioExtractor) = extractors
                muxer = MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                videoIndex = muxer.addTrack(selectVideoTrack(videoExtractor))
                audioIndex = muxer.addTrack(selectAudioTrack(audioExtractor))
                // Both tracks are added before start, because MediaMuxer takes no new tracks after
                // it starts.
                muxer.start()
                val buffer = ByteBuffer.allocate(MAX_CHUNK_SIZE)
                val bufferInfo = MediaCodec.BufferInfo()
                writeToMuxer(videoExtractor, videoIndex, buffer, bufferInfo, muxer)
                writeToMuxer(audioExtractor, audioIndex, buffer, bufferInfo, muxer)
                muxer.stop()
                return true
            } catch (e: IOException) {
                Timber.tag(TAG).e(e, "IOException during mux")
            } catch (e: InvalidParameterException) {
                Timber.tag(TAG).e(e, "No video track to mux")
            } catch (e: UnableToConvertAudioException) {
                Timber.tag(TAG).e(e, "No audio track to mux")
            } finally {
                // This runs on success and after each caught failure; the ?. calls skip objects
                // that were never created.
                muxer?.release()
                extractors?.first?.release()
                extractors?.second?.release()
            }
            return false
        }
    }
}
