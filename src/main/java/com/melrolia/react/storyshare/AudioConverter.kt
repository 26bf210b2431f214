/*
 * Converts the first audio track of a file into AAC inside an MPEG-4 container, stopping once a
 * time limit is reached. A MediaExtractor selects the track, and a decoder and encoder pair is
 * built from its format. Each outer pass feeds one sample into the decoder. The inner loop then
 * writes encoder output to the MediaMuxer and moves decoded buffers into the encoder. The muxer
 * starts only when the encoder reports its output format. Conversion counts as successful once an
 * end-of-stream buffer comes out of the encoder.
 */
package com.melrolia.react.storyshare

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer

import java.io.IOException

import timber.log.Timber

/**
 * Converts input audio format to output AAC
 */
abstract class AudioConverter private constructor() {

    companion object {
        private const val TAG = "AudioConverter"
        /**
         * Wait of 1 ms for each dequeue call, so polling never blocks for long.
         */
        private const val TIMEOUT_MICROSECS = 1_000L
        private const val MICROSECS_TO_MILLIS = 1_000L

        /**
         * converts inputFilePath audio to an AAC audio file saved to the outputFilePath path.
         *
         * @param inputFilePath     input audio file
         * @param maxLengthMs       maximum duration in milliseconds after which conversion stops
         * @param outputFilePath    output AAC file path
         * @return                  [Boolean.true] if the conversion succeeded,
         *                          [Boolean.false] otherwise
         */
        fun convertToAac(
            inputFilePath: String,
            maxLengthMs: Int,
            outputFilePath: String
        ): Boolean {
            var success = false
            var extractor: MediaExtractor? = null
            // Declared outside the try so releaseAll can reach the codecs; it stays a pair of
            // nulls if buildCodecs throws.
            var codecs: Pair<MediaCodec?, MediaCodec?> = null to null
            var muxer: MediaMuxer? = null
            var muxerStarted = false

            // Each codec is stopped before release, and the muxer is stopped only when it was
            // started, because MediaMuxer.stop throws on a muxer that never started.
            fun releaseAll() {
                extractor?.release()
                codecs.first?.stop()
                codecs.first?.release()
                codecs.second?.stop()
                codecs.second?.release()
                if (muxerStarted) muxer?.stop()
            }

            try {
                extractor = MediaExtractor()
                extractor.setDataSource(inputFilePath)

                val inputAudioFormat = selectAudioTrack(extractor)
                codecs = buildCodecs(inputAudioFormat)
                val (decoder, encoder) = codecs
                muxer = MediaMuxer(outputFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                var muxerTrack = -1
                val decoderBufferInfo = MediaCodec.BufferInfo()

                // For example, a KEY_DURATION of 95_000_000 µs gives 95_000 ms, and with
                // maxLengthMs 30_000 the limit becomes 30_000.
                val durationMillis =
                    minOf((inputAudioFormat.getLong(MediaFormat.KEY_DURATION) / MICROSECS_TO_MILLIS).toInt(), maxLengthMs)

                var decoderInputEOS = false
                var decoderOutputEOS = false

                do {
                    if (!decoderInputEOS) {
                        // Pushes at most one sample per pass and is skipped after the
                        // end-of-stream buffer has been queued.
                        decoderInputEOS = feedAudioToDecoder(decoder, extractor, durationMillis)
                    }

                    // drain all available audio packets from the decoder and put them on the encoder's input buffer.
                    var retryEncoder = true
                    // Once the decoder's end of stream is seen, only the encoder keeps the inner
                    // loop running, until it has nothing more ready.
                    var retryDecoder = !decoderOutputEOS
                    do {
                        val decoderOutBufferId = encoder.dequeueOutputBuffer(decoderBufferInfo, TIMEOUT_MICROSECS)
                        if (decoderOutBufferId >= 0) {
                            val outputBuffer = encoder.getOutputBuffer(decoderOutBufferId) ?: break
                            muxer.writeSampleData(muxerTrack, outputBuffer, decoderBufferInfo)
                            encoder.releaseOutputBuffer(decoderOutBufferId, false)
                            if (decoderBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                                success = true
                                break
                            }
                        } else if (decoderOutBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                            retryEncoder = false
                        } else if (decoderOutBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            // The track must be added and the muxer started before samples can be
                            // written.
                            muxerTrack = muxer.addTrack(encoder.outputFormat)
                            muxer.start()
                            muxerStarted = true
                        }

                        // feeding data to the encoder until the end of stream (EOS) is reached
                        if (decoderOutBufferId == -1 && !decoderOutputEOS) {
                            // A decoded buffer is copied into an encoder input and released; a
                            // true result means it carried end of stream, which stops further
                            // decoder polling.
                            val inBufferId = decoder.dequeueOutputBuffer(decoderBufferInfo, TIMEOUT_MICROSECS)
                            if (inBufferId >= 0) {
                                decoderOutputEOS = feedAudioToEncoder(
                                    decoder,
                                    inBufferId,
                                    encoder,
                                    (durationMillis),
                                    decoderBufferInfo
                                )
                            } else if (inBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                retryDecoder = false
                            }
                        }
                    } while (retryEncoder || retryDecoder)
                } while (!success)
            } catch (e: UnableToConvertAudioException) {
                // These failures are logged and false is returned; other exceptions propagate
                // after the finally block.
                Timber.tag(TAG).e(e, "UnableToConvertAudioException during audio convert")
            } catch (e: IOException) {
                Timber.tag(TAG).e(e, "IOException during audio convert")
            } finally {
                releaseAll()
                // Released after releaseAll, so the muxer is stopped before it is released.
                muxer?.release()
            }
            return success
        }

    }

}
