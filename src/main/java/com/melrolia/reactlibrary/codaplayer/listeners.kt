package com.melrolia.reactlibrary.codaplayer

import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.CodaQueueState
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.downloads.CodaDownloadState

/** The module's listeners for CodaPlayerListeners: each sends its change to JS as an event. */
internal fun stateListener(module: RNCodaPlayerModule): suspend (CodaPlayerState, CodaPlayerState.ChangeType) -> Unit =
    { state, type -> module.sendPlayerStateChange(state, type) }

internal fun queueListener(module: RNCodaPlayerModule): suspend (CodaQueueState) -> Unit =
    { state -> module.sendQueueStateChange(state) }

internal fun downloadStateListener(module: RNCodaPlayerModule): suspend (List<CodaDownloadState>) -> Unit =
    { states -> module.sendDownloadStateChange(states) }

internal fun downloadsAddedListener(module: RNCodaPlayerModule): suspend (List<String>) -> Unit =
    { ids -> module.sendDownloadsAdded(ids) }

internal fun downloadsRemovedListener(module: RNCodaPlayerModule): suspend (List<String>) -> Unit =
    { ids -> module.sendDownloadsRemoved(ids) }

internal fun onDemandItemsDidChangeListener(module: RNCodaPlayerModule): suspend (List<OnDemandItem>) -> Unit =
    { items -> module.sendOnDemandItemsChange(items) }
