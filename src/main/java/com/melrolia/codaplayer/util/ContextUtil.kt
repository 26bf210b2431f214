/*
 * Context helpers used around playback: reading the layout orientation from resources, finding the
 * Activity behind a wrapped Context, hiding the system bars, and deciding whether a service may be
 * started in the foreground. The methods are independent and keep no state of their own.
 */
package com.melrolia.codaplayer.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.melrolia.codaplayer.R
import kotlinx.coroutines.channels.Channel
import timber.log.Timber

object ContextUtil {

    fun currentOrientation(context: Context): Int {
        // The flag comes from whichever resource variant matches the current configuration, so the
        // answer follows resource qualifiers rather than the device sensor.
        val isLandscape: Boolean = context.resources.getBoolean(R.bool.is_landscape)
        return if (isLandscape) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Walks the baseContext chain until it reaches an Activity; for example, a ContextThemeWrapper
     * around an Activity returns that Activity. A null input, or a chain that ends in a Context
     * that is not a wrapper, gives null.
     */
    fun getActivity(context: Context?): Activity? {
        if (context == null) return null
        return if (context is ContextWrapper) {
            if (context is Activity) {
                context
            } else {
                getActivity(context.baseContext)
            }
        } else null
    }

    fun setWindowFullScreen(context: Context, view: View) {
        // Only a Context that is itself an Activity works here; any other Context returns without
        // changing the window.
        val window = (context as? Activity)?.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowInsetsControllerCompat(window, view)
        // Hide the system bars.
        windowInsetsController.apply {
            hide(WindowInsetsCompat.Type.systemBars())
            // A swipe shows the bars for a moment.
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * True only when a running service with this class name is marked foreground; a missing
     * ActivityManager or no matching service gives false.
     */
    fun <T> Context.isServiceForegrounded(service: Class<T>) = (getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
        ?.getRunningServices(Int.MAX_VALUE)
        ?.find { it.service.className == service.name }
        ?.foreground ?: false

    fun <T> allowStartForeground(
        isNotificationOngoing: Boolean,
        service: Class<T>,
        foregroundServiceChannel: Channel<Unit>?,
        isForegroundService: Boolean,
        context: Context
    ): Boolean {
        Timber.tag("CODAPLAYER").i("allowStartForeground ongoing:%b isServiceForegrounded:%b isForegroundService:%b", isNotificationOngoing,  context.isServiceForegrounded(service), isForegroundService)
        // Returns true only when ongoing is true and isForegroundService is false; every other
        // combination of the two returns false.
        if ((isNotificationOngoing) && (!isForegroundService)) {
            Timber.tag("CODAPLAYER").i("allowStartForeground: (ongoing && !isForegroundService)")
            return true
        }
        return false
    }
}
