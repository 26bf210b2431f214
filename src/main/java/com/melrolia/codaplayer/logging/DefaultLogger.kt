/*
 * Buffers event maps in memory, persists them through a LogPersister and sends everything buffered
 * through a LogUploader. Each addEvent stamps the event, saves, then uploads. Upload drains the
 * buffer under the lock, and a failed batch is put back before saving again. Delegate callbacks
 * run in coroutines launched on the injected scope, so they are asynchronous to the caller.
 */
package com.melrolia.codaplayer.logging

import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class DefaultLogger(
    private val logPersister: LogPersister,
    private val logUploader: LogUploader,
    private val coroutineScope: CoroutineScope
) : Logger {

    companion object {
        const val MILLISECONDS_IN_ONE_SECOND = 1000
    }

    override var delegate: LoggerDelegate? = null

    private var logs = mutableListOf<Map<String, Any?>>()

    private val lock = Any()

    /**
     * Logs restored from a previous run replace the empty buffer; a null restore leaves it empty.
     */
    init {
        logPersister.restore()?.let {
            logs = it.toMutableList()
        }
    }

    private fun save() {
        synchronized(lock) { logPersister.save(logs) }
        coroutineScope.launch {
            delegate?.logDataSaved()
        }
    }

    /**
     * Unix time in whole seconds, because Long division truncates: 1500 ms gives 1.
     */
    private fun timestamp() = Date().time / MILLISECONDS_IN_ONE_SECOND

    private fun upload() {
        val logsBeingUploaded = synchronized(lock) {
            // Copies and removes the buffer in one locked step, so events added during the upload
            // stay buffered.
            logs.toList().also { logs.removeAll(it) }
        }
        // Failed uploads are put back so they are retried with the next event
        logUploader.upload(logsBeingUploaded) { success, _ ->
            if (!success) {
                synchronized(lock) { logs.addAll(logsBeingUploaded) }
                coroutineScope.launch {
                    delegate?.logDataUploadFailed()
                }
            } else {
                coroutineScope.launch {
                    delegate?.logDataUploadedSuccessfully()
                }
            }
            save()
        }
    }

    override fun addEvent(data: Map<String, Any>, type: String) {
        val event = data.toMutableMap()
        event["timestamp"] = timestamp()
        event["type"] = type
        synchronized(lock) { logs.add(event) }

        save()
        upload()
    }
}
