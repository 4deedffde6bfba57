/*
 * Loads an interstitial-style ad from the network chosen by adParam.source and shows it as soon as
 * it arrives. loadAndShowAd builds the request for that network, passes show, close and failure
 * events to the three optional callback fields, and reports shows and clicks through adParam. The
 * callback fields are read when each event fires, not when the request starts.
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

class NewInterstitialAdWrapper(override val adParam: AdParam) : AdWrapper() {

    fun preloadAd(activity: Activity) {
        when (adParam.source) {
            AdSource.AD_GDT -> {
                //不支持
            }
            AdSource.AD_TOUTIAO -> {
                //不支持
            }
        }
    }

    fun showAd(activity: Activity) {
        when(adParam.source) {
            AdSource.AD_GDT -> {
                //不支持
            }
            AdSource.AD_TOUTIAO -> {
                //不支持
            }
        }
    }

    /**
     * Each callback is invoked with a safe call, so leaving one null just skips that notification.
     */
    var onAdShow : (() -> Unit)? = null
    var onAdClosed : (() -> Unit)? = null
    var onAdFailed : (() -> Unit)? = null

    fun loadAndShowAd(activity: Activity) {
        when(adParam.source) {
            AdSource.AD_GDT -> {
                // The variable is declared before construction so the listener can call show on
                // the same instance once loading succeeds.
                var ad: UnifiedInterstitialAD? = null
                ad = UnifiedInterstitialAD(activity, adParam.adsId, object: UnifiedInterstitialADListener{
                    override fun onADReceive() {
                        ad?.show()
                    }

                    // Failure notifies the caller and logs the error; no retry happens here.
                    override fun onNoAD(error: AdError) {
                        onAdFailed?.invoke()
                        logErrorQQ(error)
                    }

                    override fun onADOpened() {
                    }

                    // The show is counted on exposure, not on onADOpened, which is left empty.
                    override fun onADExposure() {
                        onAdShow?.invoke()
                        adParam.reportAdShow()
                    }

                    override fun onADClicked() {
                        adParam.reportAdClick()
                    }

                    override fun onADClosed() {
                        onAdClosed?.invoke()
                    }

                    override fun onADLeftApplication() {
                    }

                    override fun onVideoCached() {
                    }

                })
                // Loading starts only after the listener has been passed in through the
                // constructor, so no load event can be missed.
                ad.loadAD()
            }
            AdSource.AD_TOUTIAO -> {
                var ad: TTFullScreenVideoAd? = null
                var adSlot = AdSlot.Builder()
                    .setCodeId(adParam.adsId)
                    .setExpressViewAcceptedSize(500f, 500f)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build()
                // The loader is created from the application instance through the holder for
                // adParam.appId; the activity is used only to show the ad.
                val mTTAdNative: TTAdNative = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)
                mTTAdNative.loadFullScreenVideoAd(adSlot, object: TTAdNative.FullScreenVideoAdListener{
                    override fun onError(p0: Int, p1: String?) {
                        onAdFailed?.invoke()
                        logErrorTT(p0, p1)
                    }

                    // The interaction listener is attached before showFullScreenVideoAd so the
                    // show event is reported. If p0 is null, nothing is shown and no callback
                    // fires.
                    override fun onFullScreenVideoAdLoad(p0: TTFullScreenVideoAd?) {
                        ad = p0
                        ad?.setFullScreenVideoAdInteractionListener(object: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
                            override fun onAdShow() {
                                onAdShow?.invoke()
                                adParam.reportAdShow()
                            }

                            override fun onAdVideoBarClick() {
                                adParam.reportAdClick()
                            }

                            override fun onAdClose() {
                                onAdClosed?.invoke()
                            }

                            override fun onVideoComplete() {
                            }

                            override fun onSkippedVideo() {
                            }
                        })
                        ad?.showFullScreenVideoAd(activity)
                    }

                    // The ad is shown at load time, so this cache event is not used.
                    override fun onFullScreenVideoCached() {
                    }

                })
            }
        }
    }

}
