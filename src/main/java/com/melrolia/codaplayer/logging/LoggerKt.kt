package com.melrolia.codaplayer.logging

/**
 * The filename rule is suppressed because this file's name differs from the interface name.
 */
@Suppress("ktlint:standard:filename")
interface Logger {
    var delegate: LoggerDelegate?
    fun addEvent(data: Map<String, Any>, type: String)
}
