/*
 * Checks that Google Play services can be used and links a MediaRouteButton to the shared Cast
 * state. checkPlayServices returns a plain yes or no, and shows the Play services error dialog
 * when an update is needed and it has an Activity to show it in. setupChromecastButton sets the
 * icon and registers a cast state listener that follows the button's window attachment. It sends
 * every state (at setup, on attach and on each change) through updateButtonState, which decides
 * whether the button is visible.
 */
package com.melrolia.codaplayer.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.melrolia.codaplayer.R
import com.melrolia.codaplayer.helper.CodaPlayerException
import timber.log.Timber

object CastUtils {
    /**
     * Request code given to the Play services error dialog, so the hosting activity can tell that
     * dialog's result apart from other results.
     */
    const val REQUEST_CODE = 1000

    fun checkPlayServices(context: Context): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(context)
        // Only an update-required status with an Activity context gets the dialog. Every other
        // failure, including update-required from a non-Activity context, is logged instead.
        // Either way the result is false unless the status is SUCCESS.
        if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED && context is Activity) {
            val dialog = googleApiAvailability.getErrorDialog(
                context,
                status,
                REQUEST_CODE
            )
            dialog?.show()
        } else if (status != ConnectionResult.SUCCESS) {
            Timber.tag("CODAPLAYER")
                .e(CodaPlayerException("isGooglePlayServicesAvailable: $status"), "checkPlayServices failed")
        }
        return status == ConnectionResult.SUCCESS
    }

    fun setupChromecastButton(mediaRouteButton: MediaRouteButton, context: Context) {

        // This is set before the try block, so the custom icon is applied even if Cast setup then
        // throws.
        mediaRouteButton.setRemoteIndicatorDrawable(
            ContextCompat.getDrawable(context, R.drawable.melrolia_cast_button_dark))
        try {
            CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)
            val castContext = CastContext.getSharedInstance(context)
            val castStateListener = CastStateListener { newState ->
                Timber.tag("CODACAST").i(
                    "Cast state change: %s",
                    CastState.toString(newState)
                )
                updateButtonState(mediaRouteButton, newState)
            }
            castContext.addCastStateListener(castStateListener)
            // The listener is added once here and added again on each attach, after first removing
            // it, so an attach never leaves two registrations. Detaching drops it, so a detached
            // button receives no state updates.
            mediaRouteButton.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    castContext.removeCastStateListener(castStateListener)
                    castContext.addCastStateListener(castStateListener)
                    updateButtonState(mediaRouteButton, castContext.castState)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    castContext.removeCastStateListener(castStateListener)
                }
            })
            updateButtonState(mediaRouteButton, castContext.castState)
        } catch (e: RuntimeException) {
            mediaRouteButton.visibility = View.GONE
            Timber.tag("CODACAST").e(e)
        }
    }

    private fun updateButtonState(mediaRouteButton: MediaRouteButton, newState: Int) {
        // Only NO_DEVICES_AVAILABLE hides the button; NOT_CONNECTED, CONNECTING and CONNECTED all
        // show it.
        if (CastState.NO_DEVICES_AVAILABLE == newState) {
            mediaRouteButton.visibility = View.GONE
        } else {
            mediaRouteButton.visibility = View.VISIBLE
        }
    }

}
