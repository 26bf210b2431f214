/*
 * Errors a queue sync can raise, each carrying a fixed or derived message and, for request
 * failures, the original cause.
 */
package com.melrolia.codaplayer.queuesync

sealed class QueueSyncError(message:String?, cause: Throwable? = null) : Throwable(message, cause) {
    class GetServerQueueRequestFailure(cause: Throwable) : QueueSyncError("GetServerQueueRequestFailure ${cause.message}", cause)
    class GraphQLErrorResponse(msg: String?) : QueueSyncError(msg)
    class UnableToExtractQueueFromResponseError : QueueSyncError("UnableToExtractQueueFromResponseError")
    class NoQueue : QueueSyncError("NoAvailableQueue")

    /**
     * Falls back to the cause's message when no message was given, so the text is never just
     * "null" while a cause has one.
     */
    override fun toString(): String = "QueueSyncError ${message ?: cause?.message}"
}
