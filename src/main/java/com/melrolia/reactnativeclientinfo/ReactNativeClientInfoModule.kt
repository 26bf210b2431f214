/*
 * Exposes device and app details to JavaScript as the ClientInfo native module, where each bridge
 * method stands alone and returns its result through a Promise. The access token is stored in a
 * private preferences file named UNIQUE_DEVICE_ID under the key "token", and the getter and setter
 * share that store. Storage usage combines statistics for the data partition with a recursive size
 * sum of the app's files directory. The Cast and battery methods act through Android system
 * services, settings intents and toasts instead of returning data.
 */
package com.melrolia.reactnativeclientinfo

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.edit
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.google.android.gms.cast.framework.CastContext

class ReactNativeClientInfoModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private val debugPrefs: SharedPreferences = reactContext.getSharedPreferences(DEBUG_PREFERENCES, Context.MODE_PRIVATE)
    private val powerManager: PowerManager = reactContext.getSystemService(Context.POWER_SERVICE) as PowerManager

    override fun getName(): String = NAME

    @ReactMethod
    fun getAccessToken(promise: Promise) {
        // Reads the same file and key that setAccessToken writes, so this resolves null until a
        // token has been stored.
        val accountPrefs = reactContext.getSharedPreferences(UNIQUE_DEVICE_ID, Context.MODE_PRIVATE)
        promise.resolve(accountPrefs.getString(OAUTH_USER_TOKEN_KEY, null))
    }

    @ReactMethod
    fun setAccessToken(token: String?) {
        val accountPrefs = reactContext.getSharedPreferences(UNIQUE_DEVICE_ID, Context.MODE_PRIVATE)
        // The core-ktx edit block applies asynchronously by default, and putString with a null
        // token removes the key, so a later getAccessToken resolves null.
        accountPrefs.edit {
            putString(OAUTH_USER_TOKEN_KEY, token)
        }
    }

    @ReactMethod
    fun getUsageInfo(promise: Promise) {
        val usage: WritableMap = WritableNativeMap()
        // Used space is the data partition's total minus its free bytes; for example, 64 GB total
        // with 20 GB free gives 44 GB used.
        val total = getTotalSizeBytes()
        val usedBytes = total - getTotalAvailableBytes()
        val melroliaUsagesBytes = getMelroliaSizeBytes()

        // The values are sent as doubles because WritableMap has no long type and JavaScript
        // numbers are doubles.
        usage.putDouble("total", total.toDouble())
        usage.putDouble("used", usedBytes.toDouble())
        usage.putDouble("melrolia", melroliaUsagesBytes.toDouble())
        promise.resolve(usage)
    }

    @ReactMethod
    fun chromecastAppId(promise: Promise) {
        // Reads the Cast receiver ID from the manifest meta-data, resolving null when the key or
        // the whole metaData bundle is absent.
        val appId = try {
            val appInfo = reactContext.packageManager
                .getApplicationInfo(reactContext.packageName, PackageManager.GET_META_DATA)
            appInfo.metaData?.getString("com.reactnative.googlecast.RECEIVER_APPLICATION_ID")
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        promise.resolve(appId)
    }

    @ReactMethod
    fun refreshCastDevices() {
        // Toasts need the main thread, so both the Cast lookup and the messages run on the UI
        // queue.
        reactContext.runOnUiQueueThread {
            try {
                CastContext.getSharedInstance()
                Toast.makeText(reactContext, "Cast devices refreshed", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(reactContext, "Failed to refresh Cast devices: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    @ReactMethod
    fun forceCrash() {
        throw RuntimeException("ForcedCrash")
    }

    @ReactMethod
    fun canMakePayments(promise: Promise) = promise.resolve(true)

    @ReactMethod
    fun setIOSIconBadgeNumber(value: Int) = Unit

    @ReactMethod
    fun isBatteryOptimizationEnabled(promise: Promise) {
        // The call is negated: the system reports true when the app is exempt, so this resolves
        // true while optimization still applies to the app.
        promise.resolve(!powerManager.isIgnoringBatteryOptimizations(reactContext.packageName))
    }

    @ReactMethod
    fun openBatteryOptimizationSettings(promise: Promise) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        // NEW_TASK is needed because the activity is started from an application context rather
        // than an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            // From API 27 it opens this app's details page, which has the battery entry; older
            // versions open the battery-optimization list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", reactContext.packageName, null)
                intent.data = uri
                reactContext.startActivity(intent)
                Toast.makeText(reactContext, "Scroll to 'Battery' and ensure background usage is Unrestricted", Toast.LENGTH_LONG).show()
            } else {
                intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                reactContext.startActivity(intent)
            }
        } catch (ex: ActivityNotFoundException) {
            // If neither screen resolves, it falls back to the general settings screen.
            reactContext.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // Resolves true whichever screen was opened.
        promise.resolve(true)
    }

    @ReactMethod
    fun getCountryCode(promise: Promise) = promise.resolve(null)

    private fun getMelroliaSizeBytes() : Long {
        val files = reactContext.filesDir
        // Adds length() for every entry found by a recursive top-down walk of filesDir.
        return files.walkTopDown().map { it.length() }.sum()
    }

    private fun getTotalAvailableBytes(): Long {
        val stat = android.os.StatFs(android.os.Environment.getDataDirectory().absolutePath)
        return stat.freeBytes
    }

    private fun getTotalSizeBytes(): Long {
        val stat = android.os.StatFs(android.os.Environment.getDataDirectory().absolutePath)
        return stat.totalBytes
    }

    companion object {
        /**
         * This string is the module name that JavaScript uses to look up this module.
         */
        const val NAME = "ClientInfo"
        const val DEBUG_PREFERENCES = "debug_prefs"
        const val UNIQUE_DEVICE_ID = "UNIQUE_DEVICE_ID"
        const val OAUTH_USER_TOKEN_KEY = "token"
        const val DEBUG_CHROMECAST_APP = "debug_chromecast_app"
    }
}
