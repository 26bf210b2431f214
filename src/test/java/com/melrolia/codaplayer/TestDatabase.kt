package com.melrolia.codaplayer

import com.melrolia.codaplayer.downloads.CodaDownloadState
import com.melrolia.codaplayer.downloads.DownloadStateEmitter
import com.melrolia.codaplayer.model.CodaDatabase
import com.melrolia.codaplayer.model.CodaReadWriteDatabase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

private var databases = 0

/** A new database on its own in-memory Realm, run on the caller's thread; download events are dropped. */
fun testDatabase(name: String): CodaReadWriteDatabase {
    val emitter = object : DownloadStateEmitter {
        override fun emitDownloadStatesDidChange(downloadStates: List<CodaDownloadState>) = Job()
        override fun emitDownloadsAdded(ids: List<String>) = Job()
        override fun emitDownloadsRemoved(ids: List<String>) = Job()
    }
    return CodaDatabase(Realm.getInstance(RealmConfiguration.Builder().name(name + databases++).build()), emitter, Dispatchers.Unconfined)
}

/** The GraphQL id that the API stand-in gives a show. */
fun showId(slug: String): String = Base64.getEncoder().encodeToString("Cloudcast:$slug".toByteArray())
