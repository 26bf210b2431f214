/*
 * Attaches a shared set of identifying headers to requests through the returned OkHttp
 * interceptor. The header map is rebuilt on every request, so new values of accessToken,
 * codaVersion or userAgent apply from the next call without recreating the interceptor. The device
 * id is created once and then read back from shared preferences, so it stays the same across
 * launches.
 */
package com.melrolia.codaplayer.networking

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import java.util.UUID
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import timber.log.Timber

object CodaHeaders {
    const val ACCESS_TOKEN = "x-melrolia-accesstoken"
    const val DEVICE_ID = "x-melrolia-device-id"
    const val DEVICE = "x-melrolia-device"
    const val APP_VERSION = "x-melrolia-version"
    const val PLATFORM = "x-melrolia-platform"
    const val USER_AGENT = "user-agent"

    private const val UNIQUE_DEVICE_ID = "UNIQUE_DEVICE_ID"
    /**
     * While null, the token header is left out rather than sent empty.
     */
    var accessToken: String? = null

    var codaVersion = "null"
    var userAgent = "AndroidSDK-vnull"

    // Generates a random id once and keeps it in shared preferences
    @Synchronized
    private fun deviceId(context: Context): String {
        val preferences = context.getSharedPreferences(UNIQUE_DEVICE_ID, Context.MODE_PRIVATE)
        val key = UNIQUE_DEVICE_ID
        var deviceId = preferences.getString(key, null)
        // The method lock keeps two concurrent first calls from each storing a different id.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString()
            val editor = preferences.edit()
            editor.putString(key, deviceId)
            // apply writes to disk in the background, but later reads of these preferences already
            // see the new value.
            editor.apply()
        }
        return deviceId
    }

    @SuppressLint("DefaultLocale")
    private fun deviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The match is case-sensitive: manufacturer "acme" with model "acme X1" gives "Acme X1",
        // while model "X1" gives "Acme X1" by joining the two.
        return if (model.startsWith(manufacturer)) {
            model.replaceFirstChar { it.titlecase() }
        } else {
            "${manufacturer.replaceFirstChar { it.titlecase() }} $model"
        }
    }

    private fun getHeaders(context: Context): Map<String, String> {
        return mutableMapOf(
            APP_VERSION to codaVersion,
            DEVICE_ID to deviceId(context),
            DEVICE to deviceName(),
            PLATFORM to "android",
            USER_AGENT to userAgent
        ).also {
            accessToken?.let { accessToken ->
                it.put(ACCESS_TOKEN, accessToken)
            }
        }
    }

    fun okHttpInterceptor(context: Context): Interceptor {
        return Interceptor { chain ->
            val headers = Headers.Builder().addAll(getHeaders(context).toHeaders()).build()
            chain.request().newBuilder().headers(headers).build().let {
                // Headers are left out of the log as they carry the access token
                Timber.tag("CODAHEADERS").v("${it.method} ${it.url}")
                chain.proceed(it)
            }
        }
    }
}
