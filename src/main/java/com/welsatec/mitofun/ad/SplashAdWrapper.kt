/*
 * Loads a splash ad for adParam from one of two SDKs into the caller's container and reports its
 * life through five optional callbacks. loadAndShowAd picks the SDK from adParam.source. The
 * AD_GDT branch lets that SDK run the countdown and report ticks. The AD_TOUTIAO branch turns the
 * SDK countdown off and starts countDown when the ad is first shown. Every ending goes through
 * setTime(0) or the end of countDown, and time reaching 0 keeps onAdEnd from firing twice.
 * Callbacks are read when each event arrives, so one set after its event has fired misses it.
 */
package com.welsatec.mitofun.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.welsatec.mitofun.base.FzApp
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.welsatec.mitofun.repo.AdSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wraps a splash ad shown in a container the caller gives. The ad ends once, when its countdown
 * reaches 0, when the SDK dismisses it, or when setTime(0) is called.
 */
class SplashAdWrapper(override val adParam: AdParam, private val ui: LifecycleOwner, val scene: String? = null) : AdWrapper() {
    /**
     * Each callback stays null until its setter runs, and a null one is skipped through ?.invoke.
     */
    private var onAdFailed: (() -> Unit)? = null
    private var onAdEnd: (() -> Unit)? = null
    private var onAdShow: (() -> Unit)? = null
    private var onAdClick: (() -> Unit)? = null
    /**
     * Gets whole seconds left: rounded SDK ticks in the AD_GDT branch, or countDown's own count in
     * the AD_TOUTIAO branch.
     */
    private var onAdTickTime: ((Int) -> Unit)? = null

    /**
     * Seconds left; 0 once the ad has ended, so it ends only once.
     */
    private var time = 5

    /**
     * The TT countdown, run by this wrapper because the SDK's own countdown is turned off.
     */
    private var ticker: Job? = null

    fun setOnAdFailed(block: () -> Unit) {
        onAdFailed = block
    }

    fun setOnAdEnd(block: () -> Unit) {
        onAdEnd = block
    }

    fun setOnAdShow(block: () -> Unit) {
        onAdShow = block
    }

    fun setOnAdClick(block: () -> Unit) {
        onAdClick = block
    }

    fun setOnAdTickTime(block: (Int) -> Unit) {
        onAdTickTime = block
    }

    /**
     * Sets the seconds left; 0 ends the ad at once.
     */
    fun setTime(t: Int) {
        // The time > 0 check makes later ends no-ops, since after the first one time is 0 or
        // below, so a skip that follows a finished count does not call onAdEnd again. Cancelling
        // ticker first stops countDown from calling onAdEnd a second time.
        if (t <= 0 && time > 0) {
            ticker?.cancel()
            onAdEnd?.invoke()
        }
        // A positive t while countDown runs changes how many ticks remain, because the loop reads
        // time on each pass.
        time = t
    }

    /**
     * Only sources 2 and 10 are handled; any other source fails at once.
     */
    fun loadAndShowAd(activity: Activity, skipView: TextView, container: ViewGroup) {
        when (adParam.source) {
            AdSource.AD_GDT -> {
                // The SDK handles clicks on skipView and then calls onADDismissed.
                SplashAD(activity, skipView, adParam.adsId, object : SplashADListener {
                    // A click on skipView also arrives here, so skipping and dismissing end the ad
                    // the same way.
                    override fun onADDismissed() {
                        setTime(0)
                    }

                    // onAdFailed runs before the error is logged, and the error passed in may be
                    // null.
                    override fun onNoAD(p0: AdError?) {
                        onAdFailed?.invoke()
                        logErrorQQ(p0)
                    }

                    override fun onADPresent() {}

                    override fun onADClicked() {
                        onAdClick?.invoke()
                        adParam.reportAdClick()
                    }

                    // p0 is milliseconds left, so 2600 rounds to 3 and 2400 to 2.
                    override fun onADTick(p0: Long) {
                        onAdTickTime?.invoke(Math.round(p0 / 1000f))
                    }

                    // Exposure, not onADPresent, counts as the show for both the callback and the
                    // report.
                    override fun onADExposure() {
                        onAdShow?.invoke()
                        adParam.reportAdShow()
                    }

                    override fun onADLoaded(p0: Long) {}
                }, 3000).fetchAndShowIn(container)
            }

            AdSource.AD_TOUTIAO -> {
                // The slot asks for images of 1080 by 1920 pixels and allows deep links.
                val adSlot: AdSlot = AdSlot.Builder()
                    .setCodeId(adParam.adsId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build()

                // get initialises the SDK again only when this app id differs from the last one it
                // used; the loader is then built on the application instance.
                val adNative = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)
                adNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
                    override fun onError(p0: Int, p1: String?) {
                        onAdFailed?.invoke()
                        logErrorTT(p0, p1)
                    }

                    // A timeout fails the ad like an error but logs nothing.
                    override fun onTimeout() {
                        onAdFailed?.invoke()
                    }

                    override fun onSplashAdLoad(ad: TTSplashAd) {
                        // With the SDK countdown off, only the wrapper's ticker drives time and
                        // onAdTickTime in this branch.
                        ad.setNotAllowSdkCountdown()
                        ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                            override fun onAdClicked(p0: View?, p1: Int) {
                                onAdClick?.invoke()
                                adParam.reportAdClick()
                            }

                            override fun onAdShow(p0: View?, p1: Int) {
                                onAdShow?.invoke()
                                adParam.reportAdShow()
                                // The count starts on show, not on load, so the full time runs
                                // from when the ad is seen. With time 5 this gives ticks 5, 4, 3,
                                // 2, 1 and onAdEnd about 5 seconds later.
                                countDown()
                            }

                            override fun onAdSkip() {
                                setTime(0)
                            }

                            override fun onAdTimeOver() {
                                setTime(0)
                            }
                        })
                        // Clearing first leaves the splash view as the container's only child.
                        container.removeAllViews()
                        container.addView(ad.splashView)
                    }
                }, 3000)
            }

            else -> onAdFailed?.invoke()
        }
    }

    /**
     * Ticks the seconds left into onAdTickTime once a second, then ends the ad; stops with ui.
     */
    private fun countDown() {
        // lifecycleScope cancels this loop when ui is destroyed; in that case onAdEnd is not
        // called from here.
        ticker = ui.lifecycleScope.launch {
            while (time > 0) {
                onAdTickTime?.invoke(time)
                delay(1000)
                // time drops only after the delay, so the last tick shown is 1 and the loop exits
                // at 0. Any setTime(0) after that is a no-op.
                time--
            }
            onAdEnd?.invoke()
        }
    }
}
