package com.melrolia.codaplayer

import android.os.Bundle
import com.melrolia.codaplayer.downloads.CodaDownloadState

/**
 * The player as its hosts use it: playback and the queue go to the player service, downloads to the
 * download service, reads to the database. State and queue changes reach [listeners].
 */
interface CodaPlayer {

    val listeners: CodaPlayerListeners

    /** The last state the player service reported. */
    val playerState: CodaPlayerState

    /** Sets the access token and connects to the player service; false when the service refuses. */
    suspend fun login(accessToken: String): Boolean

    fun logout()

    fun play()

    fun pause()

    fun seek(positionInSeconds: Int)

    fun next()

    fun previous()

    fun goto(index: Int)

    fun loadAndPlay(id: String)

    fun loadAndPlayItem(item: CodaBaseItem)

    fun add(items: List<OnDemandItem>)

    fun insertItem(item: OnDemandItem, afterIndex: Int)

    fun move(fromIndex: Int, toIndex: Int)

    fun removeItem(atIndex: Int)

    fun clearHistoryAndQueue()

    fun switchToQueue()

    fun syncQueue()

    suspend fun getQueueState(): CodaQueueState

    suspend fun download(item: OnDemandItem): Boolean

    fun removeDownload(id: String)

    fun clearAllDownloads()

    suspend fun getDownloadState(id: String): CodaDownloadState

    suspend fun getDownloadedCount(): Int

    suspend fun getDownloadedIds(from: Int, count: Int): List<String>?

    suspend fun getOnDemandItem(id: String): OnDemandItem?

    suspend fun getOnDemandItems(ids: List<String>): List<OnDemandItem?>

    fun enableMonitoring(userId: String?, envKey: String?)

    fun amendLiveMetadata(metadata: Bundle)

    fun versionInfo(): String?
}
