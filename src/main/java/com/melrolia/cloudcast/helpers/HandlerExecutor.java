/*
 * Runs each task by posting it to a Handler created on the constructing thread's looper.
 */
package com.melrolia.cloudcast.helpers;

import android.os.Handler;

import com.melrolia.common.util.Executor;

public class HandlerExecutor implements Executor {
    private Handler mHandler = new Handler();

    @Override
    public void execute(Runnable runnable) {
        mHandler.post(runnable);
    }
}
