/*
 * Stores one download's state as a Realm row keyed by item id, and can be passed as a Parcelable.
 * The secondary constructor and update copy in a CodaDownloadState code and progress and stamp
 * lastModified; for Error codes they also record and log errorCode and errorMessage. getOrCreate
 * finds or creates the row by id, then sets its code and links a StoredOnDemandItem, so it must
 * run inside a Realm write transaction.
 */
package com.melrolia.codaplayer.model

import android.os.Parcelable
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.downloads.CodaDownloadState
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import kotlinx.parcelize.Parcelize
import timber.log.Timber

/**
 * Realm needs an open class with a no-argument constructor, which the default values provide.
 */
@Parcelize
open class StoredDownloadState(
    @Required
    @PrimaryKey
    var id: String = "",
    var code: Int = CodaDownloadState.Code.Queued.code,
    var progress: Float = 0f,
    var lastModified: Long = System.currentTimeMillis(),
    var errorCode: Int = 0,
    var errorMessage: String = "",
    var item: StoredOnDemandItem? = null,
    var widevineKey: String? = null,
) : RealmObject(), Parcelable {

    constructor(id: String, code: CodaDownloadState.Code) : this() {
        this.id = id
        this.progress = 0f
        this.lastModified = System.currentTimeMillis()
        this@StoredDownloadState.code = code.code
        if (code is CodaDownloadState.Code.Error) {
            setError(code)
        }
    }

    private fun setError(errorState: CodaDownloadState.Code.Error) {
        errorCode = errorState.errorCode
        errorMessage = errorState.message
        Timber.tag("CODAERROR").e("StoredDownloadState.Error $errorCode $errorMessage")
    }

    override fun toString(): String {
        return "StoredDownloadState id:$id code:${code::class.java.name} progress:$progress lastModified:$lastModified errorCode:$errorCode" +
                "errorMessage:$errorMessage item$item"
    }

    fun update(downloadState: CodaDownloadState) {
        code = downloadState.code.code
        progress = downloadState.progress
        lastModified = System.currentTimeMillis()

        // Error fields are written only for Error codes, so a later non-error update leaves the
        // previous errorCode and errorMessage in place.
        if (downloadState.code is CodaDownloadState.Code.Error) {
            setError(downloadState.code as CodaDownloadState.Code.Error)
        }
    }

    companion object {
        private fun getItem(id: String, realm: Realm): StoredDownloadState? =
            realm.where(StoredDownloadState::class.java).equalTo("id", id).findFirst()

        fun getOrCreate(
            downloadStateCode: CodaDownloadState.Code,
            onDemandItem: OnDemandItem,
            realm: Realm
        ): StoredDownloadState {
            // createObject takes the item id as the primary key value, so a second call with the
            // same id reuses the row.
            val stored: StoredDownloadState = getItem(onDemandItem.id, realm)
                ?: realm.createObject(StoredDownloadState::class.java, onDemandItem.id)

            // Only the code and item change here; an existing row keeps its progress, lastModified
            // and error fields.
            stored.code = downloadStateCode.code
            stored.item = StoredOnDemandItem.getOrCreate(onDemandItem, realm, true)

            return stored
        }
    }
}
