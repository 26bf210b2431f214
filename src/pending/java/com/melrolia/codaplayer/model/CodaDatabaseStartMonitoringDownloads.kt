/*
 * Watches stored download states in Realm and turns each update into emitted state changes, plus
 * notices of added and removed ids. The downloadStateListener field guards registration, so only
 * one listener is attached at a time, and stopMonitoringDownloads clears it so monitoring can
 * start again. On each event the whole result set is converted to CodaDownloadState values, and
 * the change-set indices then pick which of them to report.
 */
package com.melrolia.codaplayer.model

import com.melrolia.codaplayer.downloads.CodaDownloadState
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults
import timber.log.Timber

internal suspend fun CodaDatabase.startMonitoringDownloads() {
    Timber.tag("CODADATABASE").d("startMonitoringDownloads")

    // If a listener is already attached, return, so events are not delivered twice.
    if (null != downloadStateListener) return

    downloadStateListener =
        OrderedRealmCollectionChangeListener<RealmResults<StoredDownloadState>> { storedDownloadStates, changeSet ->
            Timber.tag("CODADATABASE").d("Realm: Download Changed Event Received: ${changeSet.state}")

            // Every row is converted, so list positions match result positions, which the
            // change-set indices rely on.
            val downloadStates = ArrayList<CodaDownloadState>(storedDownloadStates.size).apply {
                storedDownloadStates.forEach {
                    val item = CodaDownloadState.Builder(it).build()

                    add(item)
                }

            }

            val updatedStates = ArrayList<CodaDownloadState>()
            val addedIds = ArrayList<String>()
            val removedIds = ArrayList<String>()

            if ( changeSet.state == OrderedCollectionChangeSet.State.UPDATE) {
                changeSet.insertions.forEach { index ->
                    updatedStates.add(downloadStates[index] )
                    addedIds.add(downloadStates[index].id)
                }

                changeSet.changes.forEach { index ->
                    updatedStates.add(downloadStates[index])

                    // A changed entry whose code is now StreamOnly is also announced as a removed
                    // download.
                    if (downloadStates[index].code == CodaDownloadState.Code.StreamOnly) {
                        removedIds.add(downloadStates[index].id)
                    }

                }

                Timber.tag("CODADATABASE").d("Realm: Changes to ${updatedStates.size} download items.")

                emitDownloadStates(updatedStates)

                if ( addedIds.isNotEmpty()) {
                    downloadStateEmitter.emitDownloadsAdded(addedIds)
                }

                if ( removedIds.isNotEmpty()) {
                    downloadStateEmitter.emitDownloadsRemoved(removedIds)
                }
            }

        }

    getStoredDownloadsResults().addChangeListener(downloadStateListener!!)
}
