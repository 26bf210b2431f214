package com.facebook.ads.adapters.admob

import android.os.Looper
import android.view.View
import com.facebook.ads.AdCustomSize
import com.facebook.ads.PlacementSize
import com.facebook.ssp.internal.AdLogType
import com.facebook.ssp.internal.adapters.BannerAdapter
import com.facebook.ssp.internal.adapters.BannerAdapterListener
import com.facebook.ssp.internal.adapters.InterstitialAdapter
import com.facebook.ssp.internal.adapters.InterstitialAdapterListener
import com.facebook.ssp.internal.dto.AdapterConfiguration
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Plays the ad-mediation SDK: loads the adapters by class name and listens to them. */
@RunWith(RobolectricTestRunner::class)
class AdMobAdaptersTest {

    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val params = mapOf<String, Any>("data" to JSONObject().put("adUnitID", "ca-app-pub-3940256099942544/6300978111"))

    private val bannerListener = object : BannerAdapterListener {
        override fun onAdLoaded(adapter: BannerAdapter, view: View) { events += "banner loaded" }
        override fun onAdImpression(adapter: BannerAdapter) { events += "banner impression" }
        override fun onAdClickThrough(adapter: BannerAdapter, url: String?, handled: Boolean) { events += "banner click" }
        override fun onAdError(adapter: BannerAdapter, type: AdLogType) { events += "banner $type" }
    }

    private val interstitialListener = object : InterstitialAdapterListener {
        override fun onAdLoaded(adapter: InterstitialAdapter) { events += "interstitial loaded" }
        override fun onAdImpression(adapter: InterstitialAdapter) { events += "interstitial impression" }
        override fun onAdClickThrough(adapter: InterstitialAdapter, url: String?, handled: Boolean) { events += "interstitial click" }
        override fun onAdStopped(adapter: InterstitialAdapter) { events += "interstitial stopped" }
        override fun onAdError(adapter: InterstitialAdapter, type: AdLogType) { events += "interstitial $type" }
    }

    private fun banner() = Class.forName("com.facebook.ads.adapters.admob.AdMobBannerAdapter").newInstance() as BannerAdapter

    @Test
    fun adMobsFailureReachesTheListenersOfBothAdapters() {
        val banner = banner()
        val interstitial = Class.forName("com.facebook.ads.adapters.admob.AdMobInterstitialAdapter").newInstance() as InterstitialAdapter
        banner.loadBannerAd(context, AdapterConfiguration(PlacementSize.BANNER_320_50), bannerListener, params)
        interstitial.loadAd(context, AdapterConfiguration(null), interstitialListener, params)
        // AdMob can't reach its servers here; its timeouts run on the looper clock
        val end = System.currentTimeMillis() + 60000
        while (events.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        assertEquals(listOf("banner INTERNAL_ERROR", "interstitial INTERNAL_ERROR"), events.sorted())
        banner.onDestroy()
        interstitial.onDestroy()
    }

    @Test
    fun bannerWithoutAdUnitOrWithAnUnsupportedSizeFailsAtOnce() {
        banner().loadBannerAd(context, AdapterConfiguration(PlacementSize.BANNER_320_50), bannerListener, mapOf("data" to JSONObject()))
        banner().loadBannerAd(context, AdapterConfiguration(AdCustomSize(320, 60)), bannerListener, params)
        assertEquals(listOf("banner CREATIVE_COMPONENT_ERROR", "banner CREATIVE_COMPONENT_ERROR"), events)
    }
}
