package com.melrolia.codaplayer.images

import com.melrolia.codaplayer.StandInApi
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageFetchTest {
    private val server = StandInApi.start(null)

    @After
    fun stop() = server.stop()

    @Test
    fun rootImageIsFetchedIntoItsFileAndAMissingOneGivesNull() = runBlocking {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "images")
        suspend fun fetch(path: String) = ImageFetch.fetchLocalRootImageFileAsync(this, OkHttpClient(), path, "show-1",
            server.url().toHttpUrl(), dir, false).await()

        val file = fetch("pictures/night-drive")!!
        assertEquals(ImageFetch.generateLocalRootImageFile("show-1", dir, false), file)
        assertEquals(ImageIO.read(file).width, ImageIO.read(file).height)

        assertNull(fetch("pictures/unknown"))
    }
}
