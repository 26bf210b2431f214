/*
 * Turns raw sensor angles into portrait or landscape and passes them to a listener on the main
 * thread, but only while the system auto-rotate setting is on. Each change waits for the debounce
 * delay inside a coroutine. A different orientation arriving in the meantime cancels the pending
 * change.
 */
package com.melrolia.codaplayer.video

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.view.OrientationEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
Allow an orientation listener that will fire ONLY if autorotate is enabled AND will bypass firing duplicate events that occur in quick succession.
The debounce prevents firing the listener more than once for the same orientation.
 */
class DeviceOrientationDispatcher(private val context: Context) :
    OrientationEventListener(context) {

    var listener: ((Int) -> Unit)? = null
    private var lastJob: Job? = null
    /**
     * Starts at -1, which matches neither Configuration constant, so the first reading is always
     * dispatched.
     */
    var previousOrientation: Int? = -1

    private fun autoRotateEnabled(): Boolean {
        // A missing setting reads as 0 and counts as auto-rotate off.
        return Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    }

    private fun notifyOrientationChanged(orientation: Int) {
        // Worked trace: landscape was delivered earlier, so previous is 2 and no job is pending. A
        // portrait reading launches a job that sets previous to 1 and waits 500 ms. More portrait
        // readings during that wait hit the early return. A landscape reading during the wait
        // cancels the job and starts a new one for landscape.
        listener?: return
        lastJob?.let {
            val previous = previousOrientation
            if (previous != null && orientation == previous) return
            it.cancel()
        }
        lastJob = GlobalScope.launch(Dispatchers.Main) {
            val previous = previousOrientation
            if (previous != null && orientation == previous) return@launch
            previousOrientation = orientation
            delay(rotationDebounceDelayMillis)
            listener?.invoke(orientation)
            lastJob = null
        }
    }

    override fun onOrientationChanged(orientation: Int) {
        if (autoRotateEnabled()) {
            // Range boundaries are shared and when takes the first match, so 45 gives portrait,
            // 135 landscape, 225 portrait and 315 landscape. ORIENTATION_UNKNOWN (-1) matches no
            // range and is ignored.
            when (orientation) {
                in portraitTopRight -> notifyOrientationChanged(Configuration.ORIENTATION_PORTRAIT)
                in portraitBottom -> notifyOrientationChanged(Configuration.ORIENTATION_PORTRAIT)
                in portraitTopLeft -> notifyOrientationChanged(Configuration.ORIENTATION_PORTRAIT)
                in landscapeRight -> notifyOrientationChanged(Configuration.ORIENTATION_LANDSCAPE)
                in landscapeLeft -> notifyOrientationChanged(Configuration.ORIENTATION_LANDSCAPE)
            }
        }
    }

    companion object {
        const val rotationDebounceDelayMillis = 500L
        val portraitTopRight = 0..45
        val portraitBottom = 135..225
        val portraitTopLeft = 315..360
        val landscapeRight = 45..135
        val landscapeLeft = 225..315
    }
}
