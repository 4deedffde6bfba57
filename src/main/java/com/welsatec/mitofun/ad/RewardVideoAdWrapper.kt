/*
 * Wraps rewarded-video ads from the GDT and Toutiao SDKs behind one set of callback properties,
 * choosing the SDK by adParam.source. There are two ways to use it. loadAndShowAd loads an ad and
 * shows it as soon as it arrives. preloadAd loads and keeps the ad, recording readiness as bits in
 * preloadFlag; showAd later plays the kept ad if its bit is set and then clears the flag. Callers
 * should assign the callback lambdas before loading, because the SDK listeners read them only when
 * events fire. Shows and clicks are reported through adParam.
 */
package com.welsatec.mitofun.ad

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.welsatec.mitofun.base.FzApp
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.welsatec.mitofun.repo.AdSource

/**
 * adParam provides source, adsId and appId for every load; the same instance can be preloaded
 * again after each showAd.
 */
class RewardVideoAdWrapper(override val adParam: AdParam, val scene: String? = null) : AdWrapper() {
    /**
     * Set only by preloadAd, so that showAd can play the GDT ad that was loaded earlier.
     */
    private var cachedQQAd: RewardVideoAD? = null
    /**
     * Assigned when a preloaded Toutiao ad arrives; it may hold null if the SDK passes a null ad.
     */
    internal var cachedTTAd: TTRewardVideoAd? = null
    // Bit 1: Tencent video cached, bit 2: Toutiao ad loaded
    internal var preloadFlag = 0

    /**
     * Each callback is optional; while it is null, the matching event is ignored.
     */
    var onAdLoadSucceed: (() -> (Unit))? = null
    var onAdLoadFailed: (() -> (Unit))? = null
    var onAdShowSucceed: (() -> (Unit))? = null
    /**
     * Fired only by showAd, when the current source's preload bit is not set.
     */
    var onShowLoadedAdFailed: (() -> (Unit))? = null
    var onReward: (() -> (Unit))? = null
    var onAdClosed: (() -> (Unit))? = null

    fun loadAndShowAd(activity: Activity) {
        when (adParam.source) {
            AdSource.AD_GDT -> {
                // Declared as a nullable var before construction so the listener's onADLoad can
                // refer to the ad object it belongs to.
                var ad: RewardVideoAD? = null
                ad = RewardVideoAD(activity, adParam.adsId, object : RewardVideoADListener {
                    override fun onADLoad() {
                        onAdLoadSucceed?.invoke()
                        // Shown right after loading, without waiting for onVideoCached, unlike the
                        // preload path.
                        ad?.showAD(activity)
                    }

                    override fun onVideoCached() {
                    }

                    override fun onADShow() {}

                    override fun onADExpose() {
                        adParam.reportAdShow()
                        onAdShowSucceed?.invoke()
                    }

                    override fun onReward(p0: MutableMap<String, Any>?) {
                        onReward?.invoke()
                    }

                    override fun onADClick() {
                        adParam.reportAdClick()
                    }

                    override fun onVideoComplete() {
                    }

                    override fun onADClose() {
                        onAdClosed?.invoke()
                    }

                    override fun onError(error: AdError?) {
                        onAdLoadFailed?.invoke()
                        logErrorQQ(error)
                    }
                })
                // Starts the request; every later step runs inside the listener callbacks.
                ad.loadAD()
            }
            AdSource.AD_TOUTIAO -> {
                // Same slot settings as in preloadAd; orientation 1 is passed as-is to the SDK.
                val mAdSlot = AdSlot.Builder()
                        .setCodeId(adParam.adsId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setExpressViewAcceptedSize(500f, 500f)
                        .setUserID("")
                        .setMediaExtra("media_extra")
                        .setOrientation(1)
                        .build()

                // The loader is built on the application context; the activity is only needed to
                // show the ad.
                val mTTAdNative = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)

                mTTAdNative.loadRewardVideoAd(mAdSlot, object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, message: String?) {
                        onAdLoadFailed?.invoke()
                        logErrorTT(code, message)
                    }

                    // onAdLoadSucceed fires even when ad is null, in which case the safe calls
                    // below do nothing and nothing is shown.
                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        onAdLoadSucceed?.invoke()
                        ad?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdShow() {
                                adParam.reportAdShow()
                                onAdShowSucceed?.invoke()
                            }

                            override fun onAdVideoBarClick() {
                                adParam.reportAdClick()
                            }

                            override fun onAdClose() {
                                onAdClosed?.invoke()
                            }

                            override fun onVideoComplete() {
                            }

                            override fun onVideoError() {
                            }

                            // Only a verified reward (p0 true) triggers onReward; the other
                            // arguments are ignored.
                            override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?, p3: Int, p4: String?) {
                                if (p0) {
                                    onReward?.invoke()
                                }
                            }

                            override fun onSkippedVideo() {
                            }
                        })
                        ad?.showRewardVideoAd(activity)
                    }

                    override fun onRewardVideoCached() {
                    }
                })
            }
        }
    }

    fun preloadAd(activity: Activity) {
        // Cleared first so bits from an earlier preload cannot make showAd or prepared() report an
        // ad that was never loaded.
        preloadFlag = 0
        when (adParam.source) {
            AdSource.AD_GDT -> {

                val ad = RewardVideoAD(activity, adParam.adsId, object : RewardVideoADListener {
                    override fun onADLoad() {
                    }

                    override fun onVideoCached() {
                        // For GDT, readiness is marked when the video is cached rather than when
                        // the ad loads. OR-ing leaves any other bit as it was.
                        preloadFlag = preloadFlag.or(1)
                        logPreloadQQ()
                    }

                    override fun onADShow() {}

                    override fun onADExpose() {
                        adParam.reportAdShow()
                        onAdShowSucceed?.invoke()
                    }

                    override fun onReward(p0: MutableMap<String, Any>?) {
                        onReward?.invoke()
                    }

                    override fun onADClick() {
                        adParam.reportAdClick()
                    }

                    override fun onVideoComplete() {
                    }

                    override fun onADClose() {
                        onAdClosed?.invoke()
                    }

                    // Preload errors are only logged, not reported through onAdLoadFailed; the
                    // flag stays 0, so a later showAd fires onShowLoadedAdFailed.
                    override fun onError(error: AdError?) {
                        logErrorQQ(error)
                    }
                })
                // Stored before loadAD so showAd can reach the object once onVideoCached sets bit
                // 1.
                cachedQQAd = ad
                ad.loadAD()
            }
            AdSource.AD_TOUTIAO -> {
                val mAdSlot = AdSlot.Builder()
                        .setCodeId(adParam.adsId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setExpressViewAcceptedSize(500f, 500f)
                        .setUserID("")
                        .setMediaExtra("media_extra")
                        .setOrientation(1)
                        .build()

                val mTTAdNative = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)

                mTTAdNative.loadRewardVideoAd(mAdSlot, object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, message: String?) {
                        logErrorTT(code, message)
                    }

                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        // For Toutiao, bit 2 is set when the ad loads, not when
                        // onRewardVideoCached fires. If ad is null the bit is still set, and
                        // showAd's safe call then shows nothing and fires no failure callback.
                        preloadFlag = preloadFlag.or(2)
                        logPreloadTT()
                        cachedTTAd = ad
                        ad?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdShow() {
                                adParam.reportAdShow()
                                onAdShowSucceed?.invoke()
                            }

                            override fun onAdVideoBarClick() {
                                adParam.reportAdClick()
                            }

                            override fun onAdClose() {
                                onAdClosed?.invoke()
                            }

                            override fun onVideoComplete() {
                            }

                            override fun onVideoError() {

                            }

                            override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?, p3: Int, p4: String?) {
                                if (p0) {
                                    onReward?.invoke()
                                }
                            }

                            override fun onSkippedVideo() {
                            }
                        })
                    }

                    override fun onRewardVideoCached() {
                    }
                })
            }

        }
    }

    /**
     * Shows only an ad from a finished preloadAd call; it never starts a new load.
     */
    fun showAd(activity: Activity) {
        when (adParam.source) {
            AdSource.AD_GDT -> {
                // Masks out the GDT bit; for example, a flag of 3 gives 3 and 1 = 1, so the ad
                // shows, while a flag of 2 gives 0 and the failure callback runs.
                if (preloadFlag.and(1) == 1) {
                    cachedQQAd?.showAD(activity)
                } else {
                    onShowLoadedAdFailed?.invoke()
                }
            }
            AdSource.AD_TOUTIAO -> {
                // Same test for the Toutiao bit: a flag of 2 gives 2 and 2 = 2.
                if (preloadFlag.and(2) == 2) {
                    cachedTTAd?.showRewardVideoAd(activity)
                } else {
                    onShowLoadedAdFailed?.invoke()
                }
            }
        }
        // Reset after every attempt, successful or not, so each preload serves at most one showAd.
        // The cached ad objects are not cleared here.
        preloadFlag = 0
    }

    fun prepared(): Boolean {
        // Each source sets only its own bit, so any nonzero flag means the current source's
        // preloaded ad is ready.
        return preloadFlag > 0
    }

}
