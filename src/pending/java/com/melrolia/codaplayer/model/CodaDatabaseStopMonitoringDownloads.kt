/*
 * Detaches the download listener and clears it so monitoring can restart.
 */
package com.melrolia.codaplayer.model

internal suspend fun CodaDatabase.stopMonitoringDownloads() {
    if (null == downloadStateListener) return

    getStoredDownloadsResults().removeChangeListener(downloadStateListener!!)

    downloadStateListener = null
}
