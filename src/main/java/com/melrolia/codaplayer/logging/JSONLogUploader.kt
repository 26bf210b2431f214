/*
 * Posts a batch of log maps as one JSON array to the configured endpoint with an asynchronous
 * OkHttp call. The outcome reaches completion from OkHttp's callback thread.
 */
package com.melrolia.codaplayer.logging

import com.squareup.moshi.Moshi
import java.io.IOException
import java.net.URL
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import timber.log.Timber

class JSONLogUploader(
    moshi: Moshi,
    private val client: OkHttpClient,
    private val endpoint: URL
) : LogUploader {
    /**
     * A raw List adapter, so Moshi serialises the maps by their runtime contents.
     */
    private val jsonAdapter = moshi.adapter(List::class.java)

    override fun upload(logs: List<Map<String, Any?>>, completion: (Boolean, Exception?) -> Unit) {
        val jsonLogs = jsonAdapter.toJson(logs)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody: RequestBody = jsonLogs.toRequestBody(mediaType)
        val request: Request = Request.Builder()
            .url(endpoint)
            .post(requestBody)
            .build()
        client.newCall(request)
            .enqueue(object : Callback {
                // Network-level failure: completion gets false along with the exception.
                override fun onFailure(call: Call, e: IOException) {
                    Timber.tag("CODAERROR").e(e, "JSONLogUploader.upload")
                    completion(false, e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // A non-2xx status reports false with no exception, and use closes the
                    // response.
                    response.use {
                        completion(it.isSuccessful, null)
                    }
                }
            })
    }
}
