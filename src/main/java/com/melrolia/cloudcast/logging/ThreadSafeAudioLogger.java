/*
 * Serializes access to one AudioLogger by running every call, including the logger's construction,
 * as a task on an Executor, so callers never touch the logger directly. The constructor queues
 * creation of wrappedLogger first. Later tasks find it set only if the executor runs tasks one at
 * a time in submission order. defaultInstance lazily builds a process-wide instance that uploads
 * over HTTP and writes to a file under the app's files directory. Stored logs come back through
 * RequestLogsListener on the executor's thread.
 */
package com.melrolia.cloudcast.logging;

import android.content.Context;

import com.google.gson.JsonObject;
import com.melrolia.common.helper.Clock;
import com.melrolia.common.helper.ClockImpl;
import com.melrolia.common.logging.SerialExecutorImpl;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.service.HttpLogUploader;
import com.melrolia.common.service.LogUploader;
import com.melrolia.common.util.Executor;

import java.util.ArrayList;

public class ThreadSafeAudioLogger {

    private static ThreadSafeAudioLogger INSTANCE = null;
    private AudioLogger wrappedLogger;
    private Executor mExecutor;

    /**
     * Only the first call's context and client are used; later calls return the existing instance
     * and ignore their arguments.
     */
    public static ThreadSafeAudioLogger defaultInstance( Context appContext, RestClient client) {
        if (INSTANCE == null) {
            INSTANCE = new ThreadSafeAudioLogger(
                    new SerialExecutorImpl(),
                    new HttpLogUploader(client),
                    ClockImpl.INSTANCE,
                    appContext.getFilesDir().getPath().toString() + "/audio-logs.txt"
            );
        }

        return INSTANCE;
    }

    /**
     * The executor is kept before any task is queued, since every method submits work to it.
     */
    public ThreadSafeAudioLogger(Executor executor, final LogUploader logUploader, final Clock clock, final String filePath) {
        mExecutor = executor;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                wrappedLogger = new AudioLogger(logUploader, clock, filePath);
            }
        });
    }

    public void addErrorEvent(final String error_name, final String error_info) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                wrappedLogger.addErrorEvent(error_name, error_info);
            }
        });
    }

    public void addReportingStopEvent(final long playSeconds) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                wrappedLogger.addReportingStopEvent(playSeconds);
            }
        });
    }

    public void addReportingStartEvent(final int cloudcastId, final String pingUuid, final JsonObject situation, final long startSeconds) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                wrappedLogger.addReportingStartEvent(cloudcastId, pingUuid, situation, startSeconds);
            }
        });
    }

    public void requestLogs(final RequestLogsListener requestLogsListener) {
        // A null listener queues nothing, as there would be nowhere to deliver the logs.
        if (requestLogsListener != null) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    requestLogsListener.onReceivedLogs( wrappedLogger.getLogs());
                }
            });
        }
    }

    public void flush() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                wrappedLogger.flush();
            }
        });
    }

    /**
     * Receives the logger's stored events; it is called from inside an executor task, not on the
     * thread that asked.
     */
    public interface RequestLogsListener {
        public void onReceivedLogs(ArrayList<JsonObject> logList);
    }
}
