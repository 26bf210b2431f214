package com.melrolia.common.util;

/**
 * Runs a task; the implementation decides on which thread.
 */
public interface Executor {
    void execute(Runnable runnable);
}
