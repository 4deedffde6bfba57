/*
 * Loads an interstitial ad from the network chosen by adParam.source and shows it as soon as it is
 * ready, so loading and showing happen in one call. Ad events are passed on to the optional
 * callbacks, and shows and clicks are reported through adParam. The GDT path shows the ad when it
 * is received. The Toutiao path takes the first loaded express ad, renders it, and shows it only
 * after rendering succeeds.
 */
package com.welsatec.mitofun.ad

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.mitofun.base.FzApp
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.welsatec.mitofun.repo.AdSource

class InterstitialAdWrapper(override val adParam: AdParam) : AdWrapper() {
    /**
     * Optional hooks that the caller assigns before loadAndShowAd; they are invoked from inside
     * the SDK listeners.
     */
    var onAdShow: (() -> Unit)? = null
    var onAdClosed: (() -> Unit)? = null
    var onAdFailed: (() -> Unit)? = null

    fun loadAndShowAd(activity: Activity) {
        when (adParam.source) {
            AdSource.AD_GDT -> {
                // Declared before construction so the listener can reach the instance that is
                // assigned on the next line.
                var ad: UnifiedInterstitialAD? = null
                ad = UnifiedInterstitialAD(activity, adParam.adsId, object : UnifiedInterstitialADListener {

                    override fun onNoAD(adError: AdError) {
                        onAdFailed?.invoke()
                        logErrorQQ(adError)
                    }

                    override fun onADReceive() {
                        // Shows immediately on receipt, which is why this wrapper has no separate
                        // show step for GDT.
                        ad?.show()
                    }

                    override fun onVideoCached() { }
                    // onAdShow fires on exposure rather than on receipt, so it marks the moment
                    // the ad is actually visible.
                    override fun onADExposure() {
                        onAdShow?.invoke()
                        adParam.reportAdShow()
                    }
                    override fun onADClicked() = adParam.reportAdClick()

                    override fun onADClosed() {
                        onAdClosed?.invoke()
                    }
                    override fun onADLeftApplication() { }
                    override fun onADOpened() { }
                })
                ad.loadAD()
            }
            AdSource.AD_TOUTIAO -> {
                val adSlot: AdSlot = AdSlot.Builder()
                    .setCodeId(adParam.adsId)
                    .setSupportDeepLink(true)  // 设置支持直接打开深度链接
                    .setAdCount(adParam.adCount)
                    .setExpressViewAcceptedSize(300f, 0f)
                    .build()

                var ad: TTNativeExpressAd? = null

                // The loader is built with the application instance; the activity is needed only
                // later, to show the ad.
                val mTTAdNative: TTAdNative = TTAdManagerHolder.get(adParam.appId)
                    .createAdNative(FzApp.instance)
                mTTAdNative.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {

                    override fun onError(p0: Int, p1: String?) {
                        onAdFailed?.invoke()
                        logErrorTT(p0, p1)
                    }

                    override fun onNativeExpressAdLoad(p: MutableList<TTNativeExpressAd>?) {
                        // Only the first ad is used even if adCount asks for more. A null or empty
                        // list invokes no callback, so onAdFailed does not fire in that case.
                        if (p.isNullOrEmpty().not()) {
                            ad = p!![0]
                            ad?.let {
                                it.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                                    // The elvis with Unit keeps this expression-bodied override
                                    // returning Unit when onAdClosed is null.
                                    override fun onAdDismiss() = onAdClosed?.invoke() ?: Unit

                                    override fun onRenderFail(view: View?, msg: String, code: Int) {
                                        // A render failure reports through onAdFailed but, unlike
                                        // onError, logs nothing.
                                        onAdFailed?.invoke()
                                    }

                                    override fun onAdClicked(p0: View?, p1: Int) = adParam.reportAdClick()

                                    override fun onAdShow(p0: View?, p1: Int) {
                                        onAdShow?.invoke()
                                        adParam.reportAdShow()
                                    }

                                    override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {
                                        // Showing waits for a successful render and needs the
                                        // activity captured from loadAndShowAd.
                                        ad?.showInteractionExpressAd(activity)
                                    }
                                })
                                it.render()
                            }
                        }
                    }
                })
            }
        }
    }

    fun preloadAd(activity: Activity) {
        when (adParam.source) {
            else -> {}
        }
    }

    fun showAd(activity: Activity) {
        when (adParam.source) {
            else -> {}
        }
    }
}
