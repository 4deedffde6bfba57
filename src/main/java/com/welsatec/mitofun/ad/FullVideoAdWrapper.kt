/*
 * Shows full-screen ads from one of two ad networks, chosen by `adParam.source`, in one of two
 * ways. `loadAndShowAd` loads and shows an ad in one step. `preloadAd` caches an ad, and a later
 * `showAd` displays it. Events from the SDK listeners are passed on through the nullable callback
 * properties and reported through `adParam`. `preloadFlag` links `preloadAd`, `showAd` and
 * `prepared`, so `showAd` displays nothing unless a preload has finished loading since the last
 * reset.
 */
package com.welsatec.mitofun.ad

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.welsatec.mitofun.base.FzApp
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.welsatec.mitofun.repo.AdSource

/**
 * Listeners read the callback properties only when each event fires, so a caller can assign them
 * after a load starts, as long as this happens before the event.
 */
class FullVideoAdWrapper(override val adParam: AdParam, val scene: String? = null) : AdWrapper() {
    var onAdLoadFailed: (() -> Unit)? = null
    var onAdLoadSucceed: (() -> Unit)? = null
    var onAdShowSucceed: (() -> Unit)? = null
    var onAdVideoSkipped: (() -> Unit)? = null
    var onAdClosed: (() -> Unit)? = null

    var onShowLoadedAdFailed: (() -> Unit)? = null

    /**
     * Bit mask that load callbacks set with `or` and that `showAd` tests with `and`. A value of 0
     * means no ready ad.
     */
    private var preloadFlag = 0 // 1:qq 2:tt

    private var cachedQQAd: UnifiedInterstitialAD? = null
    private var cachedTTAd: TTFullScreenVideoAd? = null

    fun loadAndShowAd(activity: Activity) {
        when (adParam.source) {
            AdSource.AD_GDT -> {
                // `ad` is declared as a nullable var before it is built so the listener can refer
                // to it. It is assigned before `loadFullScreenAD` runs, so it is set by the time
                // `onADReceive` fires.
                var ad: UnifiedInterstitialAD? = null
                ad = UnifiedInterstitialAD(activity, adParam.adsId, object : UnifiedInterstitialADListener {
                    override fun onADReceive() {
                        onAdLoadSucceed?.invoke()
                        // The ad is shown as soon as it is received, without waiting for
                        // `onVideoCached`.
                        ad?.showFullScreenAD(activity)
                    }

                    override fun onVideoCached() {}

                    // Load failure reaches the caller through `onAdLoadFailed`. Nothing is shown
                    // and no show is reported.
                    override fun onNoAD(p0: AdError?) {
                        onAdLoadFailed?.invoke()
                        logErrorQQ(p0)
                    }

                    override fun onADOpened() {}

                    override fun onADExposure() {
                        adParam.reportAdShow()
                        onAdShowSucceed?.invoke()
                    }

                    override fun onADClicked() {
                        adParam.reportAdClick()
                    }

                    override fun onADLeftApplication() {}

                    override fun onADClosed() {
                        onAdClosed?.invoke()
                    }

                })

                ad.loadFullScreenAD()
            }

            AdSource.AD_TOUTIAO -> {
                // This slot is built with the same settings in `preloadAd`, so an immediate load
                // and a preload request the same kind of ad.
                val adSlot: AdSlot = AdSlot.Builder()
                    .setCodeId(adParam.adsId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500f, 500f)
                    .setOrientation(1)
                    .build()

                // The ad loader is created with the application instance, while `activity` is only
                // passed when the ad is shown.
                val adNative = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)
                adNative.loadFullScreenVideoAd(
                    adSlot,
                    object : TTAdNative.FullScreenVideoAdListener {
                        override fun onError(p0: Int, p1: String?) {
                            onAdLoadFailed?.invoke()
                            logErrorTT(p0, p1)
                        }

                        override fun onFullScreenVideoAdLoad(full: TTFullScreenVideoAd?) {
                            full?.setFullScreenVideoAdInteractionListener(object :
                                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                override fun onAdShow() {
                                    onAdShowSucceed?.invoke()
                                    adParam.reportAdShow()
                                }

                                override fun onAdVideoBarClick() {
                                    adParam.reportAdClick()
                                }

                                override fun onAdClose() {
                                    onAdClosed?.invoke()
                                }

                                override fun onVideoComplete() {}

                                override fun onSkippedVideo() {
                                    onAdVideoSkipped?.invoke()
                                }
                            })

                            // The load callback fires before the show call, so a caller sees load
                            // success before any `onAdShowSucceed`.
                            onAdLoadSucceed?.invoke()
                            full?.showFullScreenVideoAd(activity)
                        }

                        override fun onFullScreenVideoCached() {}
                    })


            }
        }
    }

    fun preloadAd(activity: Activity) {
        // Clearing the mask makes `prepared()` return false until this new load completes. The
        // earlier cached ad objects are kept until they are overwritten.
        preloadFlag = 0

        when (adParam.source) {
            AdSource.AD_GDT -> {
                lateinit var ad: UnifiedInterstitialAD
                ad = UnifiedInterstitialAD(activity, adParam.adsId, object : UnifiedInterstitialADListener {
                    override fun onADReceive() {}

                    // For this source, readiness is marked only once the video is cached, not when
                    // `onADReceive` fires. This means `prepared()` stays false while the media is
                    // still downloading.
                    override fun onVideoCached() {
                        preloadFlag = preloadFlag or 1
                        logPreloadQQ()
                    }

                    // In preload mode a failure is only logged. `onAdLoadFailed` is not called, so
                    // callers learn of failure only when `prepared()` stays false.
                    override fun onNoAD(p0: AdError?) {
                        logErrorQQ(p0)
                    }

                    override fun onADOpened() {}
                    override fun onADExposure() {
                        adParam.reportAdShow()
                        onAdShowSucceed?.invoke()
                    }

                    override fun onADClicked() {
                        adParam.reportAdClick()
                    }

                    override fun onADLeftApplication() {}

                    override fun onADClosed() {
                        onAdClosed?.invoke()
                    }
                })
                // The instance is cached before loading finishes. `showAd` checks the flag bit, so
                // an unfinished ad is never shown.
                cachedQQAd = ad

                ad.loadFullScreenAD()
            }

            AdSource.AD_TOUTIAO -> {
                val adSlot: AdSlot = AdSlot.Builder()
                    .setCodeId(adParam.adsId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500f, 500f)
                    .setOrientation(1)
                    .build()

                val adNative = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)
                adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                    override fun onError(p0: Int, p1: String?) {
                        logErrorTT(p0, p1)
                    }

                    override fun onFullScreenVideoAdLoad(full: TTFullScreenVideoAd?) {
                        preloadFlag = preloadFlag or 2
                        logPreloadTT()

                        // The interaction listener is attached here, when the ad is cached, so
                        // show, click, close and skip events are already wired when `showAd`
                        // displays it later.
                        cachedTTAd = full
                        cachedTTAd?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onAdShow() {
                                onAdShowSucceed?.invoke()
                                adParam.reportAdShow()
                            }

                            override fun onAdVideoBarClick() {
                                adParam.reportAdClick()
                            }

                            override fun onAdClose() {
                                onAdClosed?.invoke()
                            }

                            override fun onVideoComplete() {}

                            override fun onSkippedVideo() {
                                onAdVideoSkipped?.invoke()
                            }
                        })

                    }

                    override fun onFullScreenVideoCached() {}

                })
            }
        }
    }


    /**
     * Displays the cached ad only if the bit for the current source is set. Example: a completed
     * cache for `AD_GDT` sets the mask to 1; `1 and 1 == 1` passes, so the ad is shown. For
     * `AD_TOUTIAO` the mask is 2, and `2 and 2 == 2` passes.
     */
    fun showAd(activity: Activity) {
        when (adParam.source) {
            AdSource.AD_GDT -> {
                if ((preloadFlag and 1) == 1) {
                    cachedQQAd?.showFullScreenAD(activity)
                }
            }

            AdSource.AD_TOUTIAO -> {
                if ((preloadFlag and 2) == 2) {
                    cachedTTAd?.showFullScreenVideoAd(activity)
                }
            }
        }

        // The mask is reset whether or not anything was shown. Each preload therefore allows at
        // most one `showAd`, and later calls do nothing until `preloadAd` runs again.
        preloadFlag = 0
    }

    /**
     * True when any bit is set, meaning a preload has finished since the last `preloadAd` or
     * `showAd` reset.
     */
    fun prepared(): Boolean {
        return preloadFlag > 0
    }

}
