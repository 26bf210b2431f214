package com.melrolia.react.storyshare

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The copy buffer is 1024 * 1024 = 1_048_576 bytes.
 */
private const val BUFFER_SIZE: Int = 1024 * 1024

/**
 * Downloads content for the given url
 */
abstract class ContentDownloader private constructor() {

    companion object {
        /**
         * Download and decode the response to a bitmap.
         *
         * @param url           url to download
         * @param okHttpClient  configured http client
         * @return              [Bitmap] instance of the decoded response content
         */
        suspend fun downloadToBitmap(url: String, okHttpClient: OkHttpClient): Bitmap? {
            // execute blocks, so the request runs on the IO dispatcher.
            return withContext(Dispatchers.IO) {
                val request = Request.Builder().url(url).get().build()
                val response = okHttpClient.newCall(request).execute()
                val responseBody = response.body
                // The body is decoded whatever the status code; the result is null when the bytes
                // are not an image.
                val bitmap = BitmapFactory.decodeStream(responseBody?.byteStream())
                // The response is closed only after decodeStream has consumed the body stream.
                response.close()
                bitmap
            }
        }

        /**
         * Download the response to a file
         *
         * @param url           url to download
         * @param okHttpClient  configured http client
         * @param localFile     [File] instance to store the http content
         * @return              Boolean true if file downloaded ok
         */
        suspend fun downloadToFile(url: String, okHttpClient: OkHttpClient, localFile: File): Boolean {
            return withContext(Dispatchers.IO) {
                val request = Request.Builder().url(url).build()
                val response = okHttpClient.newCall(request).execute()

                val responseBody = response.body

                var bytesWritten: Int = 0
                try {
                    // Only a 2xx response with a body opens localFile; otherwise the result is false.
                    if (response.code in 200..299 && responseBody != null) {
                        val inputStream = responseBody.byteStream()
                        // use closes the wrapped stream even if a read or write throws.
                        SentryFileOutputStream.Factory.create(FileOutputStream(localFile), localFile).use { fileOutputStream ->
                            val buffer = ByteArray(BUFFER_SIZE)
                            var bytesRead: Int = inputStream.read(buffer)
                            // read returns -1 at the end, and a 0-byte read simply loops.
                            while (bytesRead >= 0) {
                                fileOutputStream.write(buffer, 0, bytesRead)
                                bytesWritten += bytesRead
                                bytesRead = inputStream.read(buffer)
                            }
                        }
                    }
                } finally {
                    response.close()
                }

                // An empty 2xx body also returns false, even though localFile was created or
                // truncated.
                bytesWritten > 0
            }
        }

    }
}
