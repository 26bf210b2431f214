@file:JvmName("AudioConverterKt")

package com.melrolia.react.storyshare

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat

import java.io.IOException

import timber.log.Timber

private const val TAG = "AudioConverter"
/**
 * This is the encoder's KEY_MAX_INPUT_SIZE, 8192 bytes per input buffer.
 */
private const val MAX_BUFFER_SIZE = 8192
private const val TIMEOUT_MICROSECS = 1_000L
private const val MICROSECS_TO_MILLIS = 1_000L
/**
 * For example, 185_000_000 µs / 1_000_000 = 185 s, truncated, so 59_999_999 µs gives 59.
 */
private const val MICROSECS_TO_SECS = 1_000_000L

/**
 * Attempts to retrieve duration of an audio file
 *
 * @param audioFilePath file path of audio
 * @return audio duration in seconds or -1 if the duration could not be retrieved
 */
fun audioDuration(audioFilePath: String): Int {
    // Only IOException yields -1; a file with no audio track throws UnableToConvertAudioException
    // to the caller.
    try {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(audioFilePath)
            val audioFormat = selectAudioTrack(extractor)
            val durationSecs =
                (audioFormat.getLong(MediaFormat.KEY_DURATION) / MICROSECS_TO_SECS).toInt()
            return durationSecs
        } finally {
            extractor.release()
        }
    } catch (e: IOException) {
        Timber.tag(TAG).e(e, "IOException getting audio duration from file")
    }
    return -1
}

/**
 * The first track whose format has a channel count is selected, so later extractor reads return
 * only that track.
 */
fun selectAudioTrack(extractor: MediaExtractor): MediaFormat {
    for (i in 0 until extractor.trackCount) {
        val format = extractor.getTrackFormat(i)
        if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
            //audio track found
            extractor.selectTrack(i)
            return format
        }
    }
    throw UnableToConvertAudioException("Extractor contains no audio track")
}

fun buildCodecs(inFormat: MediaFormat): Pair<MediaCodec, MediaCodec> {
    val inputMime =
        inFormat.getString(MediaFormat.KEY_MIME) ?: throw UnableToConvertAudioException("Unable to get MIME type for input")
    val outAacMediaFormat =
        buildOutputAACFormatFrom(inFormat)
    val outputMime =
        outAacMediaFormat.getString(MediaFormat.KEY_MIME) ?: throw UnableToConvertAudioException("Unable to get MIME type for output")
    // Both codecs are started before returning, so the caller owns stopping and releasing them.
    val decoder = MediaCodec.createDecoderByType(inputMime)
    decoder.configure(inFormat, null, null, 0)
    decoder.start()
    val encoder = MediaCodec.createEncoderByType(outputMime)
    encoder.configure(outAacMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    encoder.start()
    return Pair(decoder, encoder)
}

/**
 * Creates appropriate MediaFormat for encoder
 *
 * @param inputFormat [MediaFormat] of input
 * @return [MediaFormat] audio format
 */
fun buildOutputAACFormatFrom(inputFormat: MediaFormat): MediaFormat {

    val outputFormat = MediaFormat()
    outputFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC)
    // Sample rate, bit rate and channel count are copied from the input and must be present in its
    // format.
    outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
    outputFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE))
    if (!inputFormat.containsKey(MediaFormat.KEY_BIT_RATE)) throw UnableToConvertAudioException("Unable to get bit rate for input")
    outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, inputFormat.getInteger(MediaFormat.KEY_BIT_RATE))
    outputFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT))
    outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, MAX_BUFFER_SIZE)

    return outputFormat
}

/**
 * Feeds audio data to the decoder up until the given duration
 *
 * @param decoder           audio decoder
 * @param extractor         audio extractor
 * @param totalDurationMillis total duration in milliseconds
 * @return                  Boolean if end of stream has reached
 */
fun feedAudioToDecoder(
    decoder: MediaCodec,
    extractor: MediaExtractor,
    totalDurationMillis: Int
): Boolean {
    var eos = false
    // If no input buffer frees within 1 ms, nothing is queued and false is returned; the caller
    // retries on its next pass.
    val inputBufferId = decoder.dequeueInputBuffer(TIMEOUT_MICROSECS)
    if (inputBufferId >= 0) {
        val inputBuffer = decoder.getInputBuffer(inputBufferId)
            ?: throw UnableToConvertAudioException("getInputBuffer returned null")
        val sampleSize = extractor.readSampleData(inputBuffer, 0)

        // An empty end-of-stream buffer is sent when samples run out or the sample time passes the
        // limit; for example, 60_023_000 µs is 60_023 ms, which is over 60_000.
        if (sampleSize < 0 || totalDurationMillis < extractor.sampleTime / MICROSECS_TO_MILLIS) {
            decoder.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            eos = true
        } else {
            decoder.queueInputBuffer(
                inputBufferId,
                0,
                sampleSize,
                extractor.sampleTime,
                extractor.sampleFlags
            )
            // The extractor advances only after the sample has been queued, so the next call reads
            // the following sample.
            extractor.advance()
        }
    }

    return eos
}

/**
 * Feeds audio data to the encoder from the decoder output buffer
 *
 * @param decoder          audio decoder for input
 * @param outBufferId      decoder buffer id
 * @param encoder          audio encoder for output
 * @param totalDurationMillis total duration in milliseconds
 * @param bufferInfo       buffer metadata
 * @return                 Boolean if end of stream has reached
 */
fun feedAudioToEncoder(
    decoder: MediaCodec,
    outBufferId: Int,
    encoder: MediaCodec,
    totalDurationMillis: Int,
    bufferInfo: MediaCodec.BufferInfo
): Boolean {
    val outBuffer = decoder.getOutputBuffer(outBufferId)
        ?: throw UnableToConvertAudioException("getOutBuffer returned null")
    // An encoder with no free input buffer within 1 ms is asked again until one frees, as the
    // decoder buffer in hand must go to it.
    var inBufferId = encoder.dequeueInputBuffer(TIMEOUT_MICROSECS)
    while (inBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
        inBufferId = encoder.dequeueInputBuffer(TIMEOUT_MICROSECS)
    }
    val inputBuffer = encoder.getInputBuffer(inBufferId)
        ?: throw UnableToConvertAudioException("getInputBuffer returned null")
    Timber.tag(TAG).v("sending audio  ${bufferInfo.presentationTimeUs / MICROSECS_TO_MILLIS}/$totalDurationMillis to encoder")
    inputBuffer.put(outBuffer)
    encoder.queueInputBuffer(
        inBufferId,
        bufferInfo.offset,
        bufferInfo.size,
        bufferInfo.presentationTimeUs,
        bufferInfo.flags
    )
    // The decoder buffer is released only after put has copied its bytes.
    decoder.releaseOutputBuffer(outBufferId, false)

    // The decoder's end-of-stream flag was passed on to the encoder above, so the encoder will
    // later emit its own.
    return bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
}
