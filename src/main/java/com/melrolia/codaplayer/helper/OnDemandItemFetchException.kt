package com.melrolia.codaplayer.helper

/**
 * Keeps the cause for its stack trace and repeats its message.
 */
internal class OnDemandItemFetchException(cloudcastId: String, cause: Throwable) : Exception("Failed to fetch on-demand item $cloudcastId ${cause.message}", cause)
