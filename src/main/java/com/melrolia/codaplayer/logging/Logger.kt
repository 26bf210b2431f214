/*
 * A contract for recording typed event maps with an optional delegate.
 */
package com.melrolia.codaplayer.logging

interface Logger {
    var delegate: LoggerDelegate?
    fun addEvent(data: Map<String, Any>, type: String)
}
