/*
 * Every override asks the superclass, which is built with a minimum retry count of 3, for its
 * decision. It logs that decision under the CODAEXO tag and returns it unchanged, so playback
 * behaves exactly like the default policy.
 */
package com.melrolia.codaplayer.exoplayer

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import java.io.IOException
import timber.log.Timber

// Default load error handling that logs each decision it makes.
class LoggingLoadErrorHandlingPolicy: DefaultLoadErrorHandlingPolicy(3) {

    override fun getFallbackSelectionFor(
       fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions, loadErrorInfo:  LoadErrorHandlingPolicy.LoadErrorInfo
    ): LoadErrorHandlingPolicy.FallbackSelection? {
        val selection = super.getFallbackSelectionFor(fallbackOptions, loadErrorInfo)
        // The load exception is passed as the Throwable so its stack trace is logged. A null
        // selection, meaning no fallback, logs null for both type and duration.
        Timber.tag("CODAEXO").d(loadErrorInfo.exception,"getFallbackSelectionFor fallback type: %d, excl durationMs: %d",
            selection?.type, selection?.exclusionDurationMs
        )
        return selection
    }

    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        // The constructor passes 3 instead of the default marker, so the superclass returns 3 for
        // every data type.
        val count = super.getMinimumLoadableRetryCount(dataType)
        Timber.tag("CODAEXO").d("getMinimumLoadableRetryCount dataType: %d, count: %d",dataType,count)
        return count
    }

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        // The superclass grows the delay with errorCount, capped at 5000 ms; for example,
        // errorCount 3 gives 2000 ms. It returns C.TIME_UNSET for errors it does not retry.
        val delay = super.getRetryDelayMsFor(loadErrorInfo)
        Timber.tag("CODAEXO").d(loadErrorInfo.exception,"getRetryDelayMsFor errorCount: %d delayMs: %d",
            loadErrorInfo.errorCount, delay
        )
        return delay
    }

    override fun isEligibleForFallback(exception: IOException): Boolean  {
        val fallback = super.isEligibleForFallback(exception)
        Timber.tag("CODAEXO").d(exception,"isEligibleForFallback: %b", fallback)
        return fallback
    }


    override fun onLoadTaskConcluded(loadTaskId: Long) {
        Timber.tag("CODAEXO").d("onLoadTaskConcluded loadTaskId: %d", loadTaskId)
        super.onLoadTaskConcluded(loadTaskId)
    }


}
