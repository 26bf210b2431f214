/*
 * Formats a download's item id, percent complete and state as one log string.
 */
package com.melrolia.codaplayer.extensions

import com.google.android.exoplayer2.offline.Download
import com.melrolia.codaplayer.OnDemandItem

fun Download.debugInfo(): String =
    "Download: ${OnDemandItem.build(request.data)?.id} $percentDownloaded% state: $state"
