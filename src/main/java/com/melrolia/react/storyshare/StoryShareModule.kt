/*
 * Bridges a React Native JS "StoryShare" module to story sharing on Android in two steps.
 * getStickerImage downloads artwork and an audio preview, renders a PNG sticker into a private
 * cache folder, and returns both paths. shareToStories then reads that preview and sticker, so it
 * must run after a successful getStickerImage. Each call replaces lastShareJob and waits for the
 * previous job to cancel before touching the shared files. Every outcome is reported by resolving
 * the promise with a map holding a success flag.
 */
package com.melrolia.react.storyshare

import android.graphics.Color
import android.util.Size
import androidx.core.content.FileProvider
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class StoryShareModule(
    private val reactContext: ReactApplicationContext,
    private val coroutineScope: CoroutineScope,
    private val okHttpClient: OkHttpClient
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Uses external cache storage when it exists and falls back to internal cache otherwise, so
     * every file below lives in whichever one was picked.
     */
    private val cacheDir = reactContext.externalCacheDir ?: reactContext.cacheDir
    private val sharedCacheFolder = File(this.cacheDir, "shared")

    private val previewFile = File(sharedCacheFolder, "share-preview.mp3")
    private val videoFile = File(sharedCacheFolder, "share-video.mp4")
    /**
     * Gets a new random name on each getStickerImage call and stays null until the first call,
     * which shareToStories treats as a failure.
     */
    private var stickerFile: File? = null

    /**
     * Holds the most recent job from either share method, so a new call can cancel the one before
     * it.
     */
    private var lastShareJob: Job? = null

    init {
        sharedCacheFolder.mkdirs()
    }

    override fun getName(): String {
        return "StoryShare"
    }

    /**
     * Deletes only the files directly inside the shared folder, including the preview, video and
     * any earlier sticker.
     */
    private fun clearCacheDir() {
        sharedCacheFolder.listFiles()?.forEach { it.delete() }
    }

    private fun resolvePromise(promise: Promise, success: Boolean, reason: String) {
        val response = Arguments.createMap().apply {
            putBoolean("success", success)
            putString("reason", reason)
        }
        promise.resolve(response)
    }

    // Called from JS to get the sticker image
    @ReactMethod
    fun getStickerImage(
        imageUrl: String,
        previewUrl: String,
        title: String,
        uploader: String,
        promise: Promise) {

        // Cancel any previous share job to prevent conflicting actions
        val lastJobAtShareTime = lastShareJob
        // Captures the old job before replacing the field, then cancels and joins it inside the
        // new coroutine, so clearing the cache never overlaps a previous job still writing files.
        lastShareJob = coroutineScope.launch(Dispatchers.Main) {
            lastJobAtShareTime?.cancelAndJoin()
            // A newer call may cancel this job while it waits on the join, so it stops before
            // deleting files the newer job needs.
            if (!isActive) return@launch

            clearCacheDir()

            stickerFile = File(sharedCacheFolder, "share-sticker-${UUID.randomUUID()}.png")

            val highQualityImage = ContentDownloader.downloadToBitmap(imageUrl, okHttpClient)
            val highQualityAudio = ContentDownloader.downloadToFile(previewUrl, okHttpClient, previewFile)
            val sticker = stickerFile

            // The image download returns null on failure and the audio download returns false, so
            // either one aborts with both URLs in the reason.
            if (null == highQualityImage
                || !highQualityAudio
                || null == sticker) {

                val response = Arguments.createMap().apply {
                    putBoolean("success", false)
                    putString("reason", "Failed to download content to share $imageUrl | $previewUrl | $sticker")
                }
                promise.resolve(response)
                return@launch
            }

            // The sticker is rendered at 384 by 528 pixels.
            val width = STICKER_WIDTH
            val height = STICKER_HEIGHT

            // Render the artwork with title to a sticker PNG
            val coverRenderingSize = Size(width, height)
            ShowArtworkRenderer.renderToFile(
                showImage = highQualityImage,
                showTitle = title,
                showUploader = "by $uploader",
                size = coverRenderingSize,
                context = reactContext,
                outputFilePath = sticker.absolutePath
            )
            val response = Arguments.createMap().apply {
                putBoolean("success", true)
                putString("stickerPath", sticker.absolutePath)
                putString("previewPath", previewFile.absolutePath)
            }
            promise.resolve(response)
        }
        // The body resolves the promise itself on normal completion, so this handler covers only
        // cancellation, such as when a later share call replaces this job.
        lastShareJob?.invokeOnCompletion { cause ->
            if (cause is CancellationException) resolvePromise(promise, false, "Share was cancelled")
        }
    }

    /**
     * Always resolves with success false, so JS can call the iOS method on Android without a
     * rejection.
     */
    @Suppress("UNUSED_PARAMETER")
    @ReactMethod
    fun shareIOS(
        contentUrlStr: String,
        imageUrlStr: String,
        title: String,
        uploader: String,
        previewUrlStr: String,
        destinationStr: String,
        promise: Promise) {

        val response = Arguments.createMap().apply {
            putBoolean("success", false)
            putString("reason", "StoryShare.shareIOS method not implemented on Android")
        }
        promise.resolve(response)
    }

    // Main Promise: (success: boolean, reason: string)
    @ReactMethod
    fun shareToStories(
        contentUrl: String,
        destination: String,
        colourHex: String,
        promise: Promise
    ) {
        // Cancel any previous share job to prevent conflicting actions
        val lastJobAtShareTime = lastShareJob
        lastShareJob = coroutineScope.launch(Dispatchers.Main) {
            lastJobAtShareTime?.cancelAndJoin()
            if (!isActive) return@launch

            val activity = reactContext.getCurrentActivity() ?: run {
                resolvePromise(promise, false, "No current activity to share from")
                return@launch
            }

            // Create video background
            val primaryColour = try {
                // Accepts the formats Color.parseColor understands, such as "#RRGGBB"; a malformed
                // value like "#12" throws and ends the share.
                Color.parseColor(colourHex)
            } catch (e: IllegalArgumentException) {
                resolvePromise(promise, false, "Invalid colour $colourHex")
                return@launch
            }
            val maxDuration = MAX_VIDEO_LENGTH_MS
            // Builds the background video from the preview audio saved by getStickerImage, limited
            // to 15000 ms.
            val videoCreated = ShareableVideoMaker.createVideo(
                audioInputPath = previewFile.absolutePath,
                color = primaryColour,
                maxVideoLengthMs = maxDuration,
                cacheDir = this@StoryShareModule.cacheDir.absolutePath,
                outputFilePath = videoFile.absolutePath)

            val sticker = stickerFile
            // A null sticker means getStickerImage has not run in this module instance.
            if (!videoCreated || null == sticker) {
                resolvePromise(promise, false, "Failed to generate background video for sharing")
                return@launch
            }

            // Share to stories
            val packageName = reactContext.packageName
            // The authority "<packageName>.fileprovider" must match a provider declared by the
            // app, and the files must lie under its configured paths, or getUriForFile throws.
            val videoUri = FileProvider.getUriForFile(
                reactContext,
                "$packageName.fileprovider",
                videoFile
            )
            val stickerUri = FileProvider.getUriForFile(
                reactContext,
                "$packageName.fileprovider",
                sticker
            )

            // Matches the destination case-insensitively, so "Instagram" selects the Instagram
            // path; any other value gives success false.
            val success = when {
                destination.equals("instagram", ignoreCase = true) -> StoryShareHelper.shareToInstagram(videoUri, stickerUri, contentUrl, activity)
                destination.equals("facebook", ignoreCase = true) -> StoryShareHelper.shareToFacebook(videoUri, stickerUri, contentUrl, activity)
                else -> false
            }

            val reason = when(success) {
                true -> ""
                // For example, destination "facebook" yields "Ensure the latest version of
                // Facebook is installed".
                false -> "Ensure the latest version of ${destination.capitalize(Locale.ROOT)} is installed"
            }

            resolvePromise(promise, success, reason)
        }
        lastShareJob?.invokeOnCompletion { cause ->
            if (cause is CancellationException) resolvePromise(promise, false, "Share was cancelled")
        }
    }

    companion object {
        private const val MAX_VIDEO_LENGTH_MS = 15000
        private const val STICKER_HEIGHT = 528
        private const val STICKER_WIDTH = 384
    }
}
