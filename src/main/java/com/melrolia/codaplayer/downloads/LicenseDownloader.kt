/*
 * Fetches and renews offline Widevine licenses for downloaded items, keeping each license's key
 * set ID as Base64 text in the downloads database. downloadWidevineLicense wraps the item's PSSH
 * in a Format, asks OfflineLicenseHelper for an offline license, and stores the returned bytes on
 * a download entry. renewAllLicenses walks the stored downloads, renews each stored key and writes
 * the new one back, or clears it when the renewal fails with an HTTP response code. Both methods
 * run their blocking helper and database calls on Dispatchers.IO.
 */
package com.melrolia.codaplayer.downloads

import android.util.Base64

import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.OfflineLicenseHelper

import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.model.CodaReadWriteDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LicenseDownloader internal constructor(
    private val codaDatabase: CodaReadWriteDatabase,
    private val offlineHelper: OfflineLicenseHelper,
) {
    suspend fun downloadWidevineLicense(onDemandItem: OnDemandItem) {
        // Items without DASH DRM info throw before any license request is made.
        val dashDrmInfo = onDemandItem.streamInfo.dashDrmInfo ?: throw InvalidDrmStreamException()
        withContext(Dispatchers.IO) {
            // The pssh field is Base64 text; its decoded bytes become Widevine scheme data, the
            // only input the helper needs to request the license.
            val format = Format.Builder()
                .setDrmInitData(
                    DrmInitData(DrmInitData.SchemeData(C.WIDEVINE_UUID, MimeTypes.APPLICATION_MPD, Base64.decode(dashDrmInfo.pssh, Base64.DEFAULT)))
                )
                .build()
            // The returned bytes are the offline key set ID, which renewLicense later takes back
            // as input.
            val widevineKey = offlineHelper.downloadLicense(format)
            val keyAsString = Base64.encodeToString(widevineKey, Base64.DEFAULT)
            codaDatabase.performDownloadsTransaction {
                codaDatabase.addDownload(onDemandItem).widevineKey = keyAsString
            }
        }
    }

    suspend fun renewAllLicenses() {
        withContext(Dispatchers.IO) {
            codaDatabase.getDownloads().forEach { state ->
                val key = codaDatabase.performDownloadsTransaction { codaDatabase.getDownload(state.id)?.widevineKey } ?: return@forEach
                // Only DrmSessionException is caught here, so any other exception ends the loop
                // for the remaining downloads.
                try {
                    val offlineLicenseKeySetId = Base64.decode(key, Base64.DEFAULT)
                    val newWidevineKey: ByteArray = offlineHelper.renewLicense(offlineLicenseKeySetId)
                    codaDatabase.performDownloadsTransaction {
                        codaDatabase.getDownload(state.id)?.widevineKey = Base64.encodeToString(newWidevineKey, Base64.DEFAULT)
                    }
                } catch (e: DrmSession.DrmSessionException) {
                    // The license server refused the renewal, so the stored key is dropped
                    if (e.cause is HttpDataSource.InvalidResponseCodeException) {
                        // For other DrmSessionException causes the stored key is kept and used
                        // again by the next call.
                        codaDatabase.performDownloadsTransaction {
                            codaDatabase.getDownload(state.id)?.widevineKey = null
                        }
                    }
                }
            }
        }
    }
}
