package com.melrolia.react.storyshare

import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaFormat
import com.facebook.react.bridge.ReadableMap
import com.melrolia.react.ShadowArguments
import com.melrolia.react.ShadowReactBridge
import com.melrolia.react.ShadowWritableNativeMap
import com.melrolia.react.TestReactHost
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowReactBridge::class, ShadowArguments::class, ShadowWritableNativeMap::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StoryShareModuleTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = TestReactHost(activity)
    private val module = host.module(StorySharePackage(), "StoryShare")
    private val preview = ByteArray(20_000) { it.toByte() }
    private lateinit var server: HttpServer

    @Before
    fun serveArtworkAndPreview() {
        val artwork = ByteArrayOutputStream().also {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        mapOf("/art.png" to artwork, "/preview.mp3" to preview, "/broken.png" to "not an image".toByteArray())
            .forEach { (path, body) ->
                server.createContext(path) { exchange ->
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                }
            }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private fun getSticker(imagePath: String) =
        host.call(module, "getStickerImage", url(imagePath), url("/preview.mp3"), "Night Drive", "Ana").await() as ReadableMap

    @Test
    fun stickerIsRenderedAndPreviewDownloaded() {
        val result = getSticker("/art.png")
        assertTrue(result.getBoolean("success"))
        val stickerPng = File(result.getString("stickerPath")!!).readBytes()
        val sticker = BitmapFactory.decodeByteArray(stickerPng, 0, stickerPng.size)
        assertEquals(384, sticker.width)
        assertEquals(528, sticker.height)
        assertArrayEquals(preview, File(result.getString("previewPath")!!).readBytes())
    }

    @Test
    fun badImageUrlFailsWithAReason() {
        val result = getSticker("/broken.png")
        assertFalse(result.getBoolean("success"))
        assertTrue(result.getString("reason")!!.startsWith("Failed to download content to share"))
    }

    @Test
    fun storyVideoIsMadeAndHandedToInstagram() {
        val previewPath = getSticker("/art.png").getString("previewPath")!!
        // the device's media framework: codecs, and the tracks its extractor finds in each file
        TestReactHost.installMediaCodecs(listOf(MediaFormat.MIMETYPE_AUDIO_MPEG),
            listOf(MediaFormat.MIMETYPE_AUDIO_AAC, MediaFormat.MIMETYPE_VIDEO_AVC))
        val cacheDir = activity.externalCacheDir ?: activity.cacheDir
        addAudioTrack(previewPath, MediaFormat.MIMETYPE_AUDIO_MPEG, 30_000_000L)
        addAudioTrack(File(cacheDir, "tmp-audio.m4a").path, MediaFormat.MIMETYPE_AUDIO_AAC, 15_000_000L)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(File(cacheDir, "tmp-video.mp4").path),
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1080), ByteArray(4096))
        val instagram = ComponentName("com.instagram.android", "com.instagram.share.AddToStoryActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(instagram)
        shadowOf(activity.packageManager).addIntentFilterForActivity(instagram,
            IntentFilter("com.instagram.share.ADD_TO_STORY").apply { addDataType("video/mp4") })

        val result = host.call(module, "shareToStories", "https://example.com/ana/night-drive/", "instagram", "#3366FF")
            .await() as ReadableMap
        assertTrue(result.getString("reason"), result.getBoolean("success"))
        assertTrue(File(cacheDir, "shared/share-video.mp4").length() > 0)
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.instagram.share.ADD_TO_STORY", intent.action)
        assertEquals("com.melrolia.player.fileprovider", intent.data!!.authority)
        assertEquals("content", intent.data!!.scheme)
    }

    @Test
    fun aPreviewWhoseTrackGivesNoBitRateFailsTheShareWithAReason() {
        val previewPath = getSticker("/art.png").getString("previewPath")!!
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44_100, 2)
        format.setLong(MediaFormat.KEY_DURATION, 30_000_000L)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(previewPath), format, preview)

        val result = host.call(module, "shareToStories", "https://example.com/ana/night-drive/", "instagram", "#3366FF")
            .await() as ReadableMap
        assertFalse(result.getBoolean("success"))
        assertEquals("Failed to generate background video for sharing", result.getString("reason"))
    }

    private fun addAudioTrack(path: String, mime: String, durationUs: Long) {
        val format = MediaFormat.createAudioFormat(mime, 44_100, 2)
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128_000)
        format.setLong(MediaFormat.KEY_DURATION, durationUs)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, preview)
    }

    @Test
    fun shareIOSAnswersNoOnAndroid() {
        val result = host.call(module, "shareIOS", "", "", "", "", "", "instagram").await() as ReadableMap
        assertFalse(result.getBoolean("success"))
    }

    @Test
    fun aColourAndroidCantParseFailsTheShareWithAReason() {
        val result = host.call(module, "shareToStories", "https://example.com/ana/night-drive/", "instagram", "#36F")
            .await() as ReadableMap
        assertFalse(result.getBoolean("success"))
        assertEquals("Invalid colour #36F", result.getString("reason"))
    }
}
