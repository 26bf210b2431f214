package com.melrolia.codaplayer.logging

/**
 * Keeps the log entries that are not uploaded yet across restarts.
 */
interface LogPersister {
    fun restore(): List<Map<String, Any?>>?
    fun save(logs: List<Map<String, Any?>>)
}
