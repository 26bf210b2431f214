/*
 * Wraps a failed queue item fetch, naming the cloudcast id and the cause's message (printed as
 * "null" when absent).
 */
package com.melrolia.codaplayer.helper

internal class CodaQueueItemFetchException(cloudcastId: String, cause: Throwable): Exception("Failed to fetch item to obtain transcoded url $cloudcastId ${cause.message}", cause)
