/*
 * Runs each submitted task on a single pooled worker thread, so tasks execute one after another in
 * submission order and never concurrently.
 */
package com.melrolia.common.logging;

import com.melrolia.common.util.Executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialExecutorImpl implements Executor{

    private final ExecutorService executorService = Executors.newFixedThreadPool(1);

    @Override
    public void execute(Runnable runnable) {
        executorService.submit(runnable);
    }
}
