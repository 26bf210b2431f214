/*
 * Turns playback failures into an (error code, message) pair and logs each one with Timber under
 * the "CODAERROR" tag. The class meets ExoPlayer's ErrorMessageProvider contract by passing the
 * call to the companion function, which can also be called directly with any PlaybackException or
 * with null. The failure is classified by its cause, not by the exception itself. The companion
 * also defines further error codes, but getErrorMessage returns only four of them.
 */
package com.melrolia.codaplayer.helper

import android.util.Pair
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.ErrorMessageProvider
import timber.log.Timber

class ErrorManager : ErrorMessageProvider<ExoPlaybackException> {
    /**
     * ExoPlaybackException is a subtype of PlaybackException, so it passes straight to the
     * companion version.
     */
    override fun getErrorMessage(throwable: ExoPlaybackException): Pair<Int, String> {
        return Companion.getErrorMessage(throwable)
    }

    companion object {
        const val ERROR_UNKNOWN_CODE = 0
        const val ERROR_INVALID_CODABASEITEM = 130
        const val ERROR_INVALID_HTTP_RESPONSE_CODE = 100
        const val ERROR_HTTP_DATA_SOURCE_EXCEPTION = 101
        const val ERROR_EXOPLAYBACK_EXCEPTION = 110
        const val ERROR_INVALID_MEDIA_SOURCE = 111
        const val ERROR_UNRECOGNIZED_INPUT_FORMAT = 112
        const val ERROR_QUEUE_SYNC = 125
        const val ERROR_REPORTING = 150
        const val ERROR_UNABLE_TO_ADD_ITEM = 140
        const val ERROR_CAST_ERROR = 180
        const val ERROR_LOGGED_OUT = 170
        const val ERROR_UP_NEXT = 160
        const val ERROR_UNABLE_TO_FIND_ON_DEMAND_ITEM = 220
        const val ERROR_DOWNLOAD_ERROR = 299
        const val ERROR_DOWNLOAD_INVALID_DASH_URL = 211
        const val ERROR_UNABLE_TO_GET_DOWNLOADED_IDS = 221

        /**
         * A null input is logged and yields (0, "Unknown Error").
         */
        fun getErrorMessage(throwable: PlaybackException?): Pair<Int, String> {
            if (throwable == null) {
                Timber.tag("CODAERROR").e("ErrorManager getErrorMessage throwable is null")
                return Pair(ERROR_UNKNOWN_CODE, "Unknown Error")
            }

            // A null cause matches none of the type checks and ends up in the final else branch.
            val cause: Throwable? = throwable.cause
            // This check must come before the HttpDataSourceException check, because an invalid
            // response code exception is itself an HttpDataSourceException. If the two were
            // swapped, code 100 could never be returned.
            return if (cause is HttpDataSource.InvalidResponseCodeException) {
                Timber.tag("CODAERROR")
                    .e(cause, "ErrorManager ERROR_INVALID_HTTP_RESPONSE_CODE")
                // Uses the cause's own message when it has one and otherwise a fixed text. For
                // example, a cause with a null message gives (100, "Invalid Http Status Code").
                Pair(
                    ERROR_INVALID_HTTP_RESPONSE_CODE,
                    if (cause.message == null) {
                        "Invalid Http Status Code"
                    } else cause.message!!
                )
            } else if (cause is HttpDataSource.HttpDataSourceException) {
                Timber.tag("CODAERROR")
                    .e(cause, "ErrorManager ERROR_HTTP_DATA_SOURCE_EXCEPTION")
                Pair(
                    ERROR_HTTP_DATA_SOURCE_EXCEPTION,
                    if (cause.message == null) {
                        "Http Data Source Exception"
                    } else cause.message!!
                )
            } else if (cause is UnrecognizedInputFormatException) {
                Timber.tag("CODAERROR")
                    .e(cause, "ErrorManager ERROR_UNRECOGNIZED_INPUT_FORMAT")
                Pair(
                    ERROR_UNRECOGNIZED_INPUT_FORMAT,
                    if (cause.message == null) {
                        "Unrecognized Input Format Exception"
                    } else cause.message!!
                )
            } else {
                // Any other cause gives (0, "Unknown Error"), and its own message is dropped from
                // the result.
                Timber.tag("CODAERROR").e(cause, "ErrorManager other exception")
                Pair(ERROR_UNKNOWN_CODE, "Unknown Error")
            }
        }
    }
}
