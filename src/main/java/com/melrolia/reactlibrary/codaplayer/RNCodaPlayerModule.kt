/*
 * Connects a React Native JavaScript module named "CodaPlayer" to a shared CodaPlayer.
 * Construction waits on the main dispatcher until the player is obtained and six listeners, each
 * built from this module, are registered; player, queue, download and on-demand changes can then
 * reach JavaScript through sendEvent. Most bridge methods log, launch a GlobalScope coroutine on
 * Dispatchers.Main and return at once, settling any promise inside that coroutine.
 * enableMonitoring and versionInfo call the player on the calling thread, login blocks its caller,
 * and getOnDemandItem and getOnDemandItems launch without a dispatcher.
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.melrolia.codaplayer.CodaPlayer
import com.melrolia.codaplayer.json
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.dagger.global.CodaGlobalComponent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

open class RNCodaPlayerModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Assigned once in init and read by every bridge method, so a read before init completes
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var codaPlayer: CodaPlayer

    init {
        Timber.tag("CODAPLAYER").d("*** RNCodaPlayerModule.init ***")
        // runBlocking holds the constructing thread until the block finishes on the main
        // dispatcher, so codaPlayer is set before the constructor returns.
        runBlocking(Dispatchers.Main) {
            // obtainCodaPlayer is open, so a subclass decides which player is wired up here; apply
            // registers listeners on that player before it is assigned.
            this@RNCodaPlayerModule.codaPlayer = obtainCodaPlayer().apply {
                // Each listener is registered under its own string key, and each factory receives
                // this module.
                listeners.addStateListener(stateListener(this@RNCodaPlayerModule), "state-listener")
                listeners.addQueueListener(queueListener(this@RNCodaPlayerModule), "queue-listener")
                listeners.addDownloadStateListener(downloadStateListener(this@RNCodaPlayerModule), "download-listener")
                listeners.addDownloadsAddedListener(downloadsAddedListener(this@RNCodaPlayerModule), "downloads-added-listener")
                listeners.addDownloadsRemovedListener(downloadsRemovedListener(this@RNCodaPlayerModule), "downloads-removed-listener")
                listeners.addOnDemandItemsDidChangeListener(onDemandItemsDidChangeListener(this@RNCodaPlayerModule), "on-demand-items-did-change")
            }
        }
    }

    /**
     * JavaScript reaches this module under this name, for example NativeModules.CodaPlayer.
     */
    override fun getName() = "CodaPlayer"

    @ReactMethod
    fun add(items: ReadableArray, promise: Promise) {
        Timber.tag(TAG).d("add $items")
        // Launching on Dispatchers.Main lets the bridge call return at once while the player is
        // touched only on the main thread; the promise is settled later by addQueueItems.
        GlobalScope.launch(Dispatchers.Main) {
            addQueueItems(items, promise)
        }
    }

    @ReactMethod
    fun amendLiveMetadata(metadata: ReadableMap) {
        Timber.tag(TAG).d("amendLiveMetadata")
        GlobalScope.launch(Dispatchers.Main) {
            applyLiveMetadata(metadata)
        }
    }

    @ReactMethod
    fun clearAllDownloads(promise: Promise) {
        Timber.tag(TAG).d("clearAllDownloads")
        GlobalScope.launch(Dispatchers.Main) {
            // The promise resolves true only after clearAllDownloads has returned on the main
            // thread.
            codaPlayer.clearAllDownloads()

            promise.resolve(true)
        }
    }

    @ReactMethod
    fun clearHistoryAndQueue() {
        Timber.tag(TAG).d("clearHistoryAndQueue")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.clearHistoryAndQueue()
        }
    }

    @ReactMethod
    fun download(item: ReadableMap, promise: Promise) {
        Timber.tag(TAG).d("download $item")

        GlobalScope.launch(Dispatchers.Main) {

            try {
                // Any exception from building the item or starting the download rejects the
                // promise; success resolves with null.
                codaPlayer.download(OnDemandItem.Builder.from(item.toHashMap()).build())
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject(e)
            }
        }
    }

    @ReactMethod
    fun enableMonitoring(metadata: ReadableMap) {
        Timber.tag(TAG).i("enableMonitoring $metadata")

        // Unlike most methods here, this runs on the bridge's calling thread, not in a coroutine;
        // getString yields null when "userId" is absent.
        val userId = metadata.getString("userId")

        codaPlayer.enableMonitoring(userId, "")
    }

    @ReactMethod
    fun getDownloadState(id: String, promise: Promise) {

        Timber.tag(TAG).d("getDownloadState $id")
        GlobalScope.launch(Dispatchers.Main) {
            resolveDownloadState(id, promise)
        }
    }

    @ReactMethod
    fun getDownloadedCount(promise: Promise) {

        Timber.tag(TAG).d("getDownloadedCount")

        GlobalScope.launch(Dispatchers.Main) {
            getDownloadedCountProxy(promise)
        }
    }

    @ReactMethod
    fun getDownloadedIds(from: Int, count: Int, promise: Promise) {
        Timber.tag(TAG).d("getDownloadedIds")
        GlobalScope.launch(Dispatchers.Main) {
            // from and count pass through unchanged; a null result rejects with code "CodaPlayer"
            // and a message naming both values.
            val downloadedIds = codaPlayer.getDownloadedIds(from, count)
            Timber.tag(TAG).d("getDownloadedIds resolve %s", downloadedIds)
            if (downloadedIds != null) {
                promise.resolve(ReadableHelper.asReadableArray(downloadedIds))
            } else {
                promise.reject("CodaPlayer", "Error 221, Unable to get downloadedIds for: $from, $count")
            }
        }
    }

    @ReactMethod
    fun getOnDemandItem(id: String, promise: Promise) = GlobalScope.launch {
        fetchOnDemandItem(id, promise)

    }

    @ReactMethod
    fun getOnDemandItems(ids: ReadableArray, promise: Promise) = GlobalScope.launch {
        fetchOnDemandItems(ids, promise)
    }

    @ReactMethod
    fun getPlayerState(promise: Promise) {
        Timber.tag(TAG).d("getPlayerState")
        GlobalScope.launch(Dispatchers.Main) {
            // playerState.json is read once for the log and again for the result, so the two can
            // differ if the state changes in between.
            Timber.tag(TAG).d("getPlayerState resolve %s", codaPlayer.playerState.json)

            promise.resolve(ReadableHelper.asReadableMap(codaPlayer.playerState.json))
        }
    }

    @ReactMethod
    fun getQueueState(promise: Promise) {
        Timber.tag(TAG).d("getQueueState")

        GlobalScope.launch(Dispatchers.Main) {
            Timber.tag(TAG).d("getQueueState resolve %s", codaPlayer.getQueueState())

            // getQueueState is called twice, once for logging and once for the resolved map.
            promise.resolve(ReadableHelper.asReadableMap(codaPlayer.getQueueState().getJson()))
        }
    }

    @ReactMethod
    fun gotoItem(atIndex: Int) {
        Timber.tag(TAG).d("gotoItem $atIndex")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.goto(atIndex)
        }
    }

    @ReactMethod
    fun insert(item: ReadableMap, afterIndex: Int) {
        Timber.tag(TAG).d("insert $item $afterIndex")
        GlobalScope.launch(Dispatchers.Main) {
            // The map is built into an OnDemandItem the same way as in download, but a build
            // failure here has no promise to report to.
            codaPlayer.insertItem(OnDemandItem.Builder.from(item.toHashMap()).build(), afterIndex)
        }
    }

    @ReactMethod
    fun loadAndPlay(item: ReadableMap, promise: Promise) {
        Timber.tag(TAG).d("loadAndPlay $item")
        GlobalScope.launch(Dispatchers.Main) {
            loadAndPlayItem(item, promise)
        }
    }

    @ReactMethod
    fun loadAndPlayId(id: String) {
        Timber.tag(TAG).d("loadAndPlay id: $id")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.loadAndPlay(id)
        }
    }

    @ReactMethod
    fun login(props: ReadableMap) {
        Timber.tag(TAG).d("login")

        // runBlocking without a dispatcher blocks the calling thread until loginSucceeded returns,
        // so the callback below runs on that same thread.
        val loginSucceeded: Boolean = runBlocking {
            loginSucceeded(props)
        }

        if (loginSucceeded) {
            // The hook is global and optional; when no host has set it, a successful login does
            // nothing further here.
            codaPlayerDidLogin?.invoke(codaPlayer)
        } else {
            // A failed login is logged, not reported by a promise, because this method takes
            // none.
            Timber.tag(TAG).e("CodaPlayer error: Unable to login. ")
        }
    }

    @ReactMethod
    fun logout() {
        Timber.tag(TAG).d("logout")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.logout()
        }
    }

    @ReactMethod
    fun move(fromIndex: Int, toIndex: Int) {

        Timber.tag(TAG).d("move $fromIndex $toIndex")

        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.move(fromIndex, toIndex)
        }
    }

    @ReactMethod
    fun next() {
        Timber.tag(TAG).d("next")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.next()
        }
    }

    /**
     * The default takes the player from the global component built for reactContext, so every
     * module instance using this default shares that component's player.
     */
    open fun obtainCodaPlayer(): CodaPlayer {
        return CodaGlobalComponent.globalInstance(reactContext).getCodaPlayer()

    }

    @ReactMethod
    fun pause() {
        Timber.tag(TAG).d("pause")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.pause()
        }
    }

    @ReactMethod
    fun play() {
        Timber.tag(TAG).d("play")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.play()
        }
    }

    @ReactMethod
    fun previous() {
        Timber.tag(TAG).d("previous")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.previous()
        }
    }

    @ReactMethod
    fun removeDownloadItem(id: String, promise: Promise) {
        Timber.tag(TAG).d("removeDownloadItem $id")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.removeDownload(id)
            promise.resolve(true)
        }
    }

    @ReactMethod
    fun removeItem(atIndex: Int) {
        Timber.tag(TAG).d("removeItem $atIndex")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.removeItem(atIndex)
        }
    }

    @ReactMethod
    fun seek(positionInSeconds: Int) {
        Timber.tag(TAG).d("seek $positionInSeconds")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.seek(positionInSeconds)
        }
    }

    /**
     * Events are dropped silently when no React instance is active; otherwise they go out through
     * RCTDeviceEventEmitter under eventName.
     */
    internal open fun sendEvent(eventName: String, data: Any) {
        Timber.tag(TAG).v("sendEvent $eventName $data")
        if (reactContext.hasActiveReactInstance()) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit(eventName, data)
        }
    }

    @ReactMethod
    fun switchToQueue() {
        Timber.tag(TAG).d("switchToQueue")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.switchToQueue()
        }
    }

    @ReactMethod
    fun syncQueue() {
        Timber.tag(TAG).d("syncQueue")
        GlobalScope.launch(Dispatchers.Main) {
            codaPlayer.syncQueue()
        }
    }

    @ReactMethod
    fun versionInfo(promise: Promise) {
        Timber.tag(TAG).i("versionInfo")

        // Resolved synchronously on the calling thread, without launching a coroutine.
        promise.resolve(codaPlayer.versionInfo())
    }

    companion object {

        const val TAG = "RNCodaPlayerModule"

        const val ACCESS_TOKEN_KEY = "accessToken"

        /**
         * Held in the companion, so one callback is shared by all module instances; login invokes
         * it with the player after loginSucceeded returns true.
         */
        var codaPlayerDidLogin: ((CodaPlayer) -> Unit)? = null
    }
}
