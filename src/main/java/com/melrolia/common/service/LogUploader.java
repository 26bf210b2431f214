package com.melrolia.common.service;

public interface LogUploader {
    /**
     * @return true when the server took the logs
     */
    boolean postLogs(String logs);
}
