/*
 * Callbacks a logger fires after saving and after each upload attempt.
 */
package com.melrolia.codaplayer.logging

interface LoggerDelegate {
    fun logDataSaved()

    fun logDataUploadedSuccessfully()

    fun logDataUploadFailed()
}
