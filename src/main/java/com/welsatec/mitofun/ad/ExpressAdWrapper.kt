/*
 * Loads native template ads from two SDKs, the com.qq.e library or the com.bytedance openadsdk
 * library, and shows them in a FrameLayout; adParam.source picks the SDK. Loaded ad views wait in
 * queues in the companion object, keyed by shareId or by adsId. preloadIfEmpty only fills an empty
 * queue. superLoad takes the first queued ad, shows it and removes it from the queue; when the
 * queue is empty, it loads a batch and calls itself again once that batch arrives. The three
 * callback fields let the caller react to failure, exposure and dislike.
 */
package com.welsatec.mitofun.ad

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.mitofun.base.FzApp
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.welsatec.mitofun.repo.AdSource
import java.util.LinkedList

class ExpressAdWrapper(
    override val adParam: AdParam
) : AdWrapper() {

    /**
     * Invoked from onNoAD and onError only; a load that returns a null or empty list invokes
     * nothing, and neither does an unknown source.
     */
    var onAdFailed: (() -> Unit)? = null
    /**
     * Runs just before the show is reported: on exposure for qq ads and on onAdShow for TT ads.
     */
    var onAdShow: (() -> Unit)? = null
    /**
     * Runs only for TT ads, from both dislike choices, after the container has been cleared.
     */
    var onDislike: (() -> Unit)? = null


    /**
     * The queues belong to the companion object, so wrappers with the same key take ads from one
     * shared queue.
     */
    companion object {
        // Loaded ads, keyed by shareId or, if none is given, by adsId
        private val cachedQQAds = HashMap<String, LinkedList<NativeExpressADView>>()
        private val cachedTTAds = HashMap<String, LinkedList<TTNativeExpressAd>>()
    }

    /**
     * Starts a load only when the key has no queue or an empty one, so repeated calls while ads
     * are queued send no request; the loaded ads are queued, not shown.
     */
    fun preloadIfEmpty(shareId: String? = null) {
        when (adParam.source) {
            AdSource.AD_GDT -> {
                // Example: shareId null and adsId "123" give key "123"; with shareId "feed", every
                // wrapper passing "feed" shares one queue even if their adsIds differ.
                val key = shareId ?: adParam.adsId
                val cache = cachedQQAds[key]
                if (cache == null || cache.isEmpty()) {
                    NativeExpressAD(
                        FzApp.instance,
                        ADSize(300, -2),
                        adParam.adsId,
                        object : NativeExpressAD.NativeExpressADListener {
                            override fun onNoAD(p0: AdError?) {
                                onAdFailed?.invoke()

                                logErrorQQ(p0)
                            }

                            override fun onADLoaded(p0: MutableList<NativeExpressADView>?) {
                                p0?.run {
                                    if (isNotEmpty()) {
                                        // Replaces the queue for the key instead of appending to
                                        // it, so a later batch discards any ads still queued.
                                        cachedQQAds[key] = LinkedList<NativeExpressADView>(this)
                                        logLoadDataQQ(size)
                                    }

                                }
                            }

                            override fun onRenderFail(p0: NativeExpressADView?) {
                            }

                            override fun onRenderSuccess(p0: NativeExpressADView?) {

                            }

                            // This listener belongs to the NativeExpressAD that loaded the batch,
                            // so a queued qq ad shown by another wrapper still reports through
                            // this wrapper's adParam and onAdShow.
                            override fun onADExposure(p0: NativeExpressADView?) {
                                onAdShow?.invoke()
                                adParam.run {
                                    reportAdShow()
                                }
                            }


                            override fun onADClicked(p0: NativeExpressADView?) {
                                adParam.run {
                                    reportAdClick()
                                }
                            }


                            override fun onADClosed(p0: NativeExpressADView?) {
                            }


                            override fun onADLeftApplication(p0: NativeExpressADView?) {
                            }


                            override fun onADOpenOverlay(p0: NativeExpressADView?) {
                            }


                            override fun onADCloseOverlay(p0: NativeExpressADView?) {
                            }

                        }).apply {
                        // Asks for adCount ads at once; with the default of 1, each load fills the
                        // queue with a single ad.
                        loadAD(adParam.adCount)
                    }
                }
            }
            AdSource.AD_TOUTIAO -> {
                val key = shareId ?: adParam.adsId
                val cache = cachedTTAds[key]
                if (cache == null || cache.isEmpty()) {
                    val adSlot = AdSlot.Builder()
                        .setCodeId(adParam.adsId)
                        .setSupportDeepLink(true)

                        .setAdCount(adParam.adCount)

                        .setExpressViewAcceptedSize(300F, 0F)//期望模板广告view的size,单位dp
                        .build()
                    val adNative = TTAdManagerHolder.get(adParam.appId).createAdNative(
                        FzApp.instance
                    )
                    adNative.loadNativeExpressAd(
                        adSlot,
                        object : TTAdNative.NativeExpressAdListener {
                            override fun onError(code: Int, message: String?) {
                                onAdFailed?.invoke()

                                logErrorTT(code, message)
                            }

                            override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {

                                list?.run {
                                    if (isNotEmpty()) {
                                        cachedTTAds[key] = LinkedList<TTNativeExpressAd>(this)
                                        logLoadDataTT(size)

                                    }
                                }

                            }
                        })
                }
            }
            else -> {
                // Any other source only logs, and neither caller callback runs.
                Log.e("告广config", "${adParam.adsCode?.logPrefix()} --> [广告位类型配置错误]")


            }
        }
    }

    /**
     * Shows the next queued ad for the key in container. Example with adCount 3 and an empty
     * queue: the first call loads three ads, stores them and recurses to show one, which leaves
     * two; the next two calls show from the queue without a request; the fourth call loads again.
     */
    fun superLoad(
        container: FrameLayout,
        activity: Activity?,
        shareId: String? = null
    ) {
        when (adParam.source) {
            AdSource.AD_GDT -> {
                val key = shareId ?: adParam.adsId
                val cache = cachedQQAds[key]
                if (cache == null || cache.isEmpty()) {
                    NativeExpressAD(
                        FzApp.instance,
                        ADSize(300, -2),
                        adParam.adsId,
                        object : NativeExpressAD.NativeExpressADListener {
                            override fun onNoAD(p0: AdError?) {
                                onAdFailed?.invoke()

                                logErrorQQ(p0)
                            }

                            override fun onADLoaded(p0: MutableList<NativeExpressADView>?) {
                                p0?.run {
                                    if (isNotEmpty()) {
                                        cachedQQAds[key] = LinkedList<NativeExpressADView>(this)
                                        logLoadDataQQ(size)

                                        // The queue now holds at least one ad, so this recursive
                                        // call takes the show branch and does not load again; it
                                        // uses the container and activity captured by the first
                                        // call.
                                        superLoad(container, activity, shareId)
                                    }

                                }
                            }

                            override fun onRenderFail(p0: NativeExpressADView?) {
                            }

                            override fun onRenderSuccess(p0: NativeExpressADView?) {

                            }

                            override fun onADExposure(p0: NativeExpressADView?) {
                                onAdShow?.invoke()
                                adParam.run {
                                    reportAdShow()
                                }
                            }


                            override fun onADClicked(p0: NativeExpressADView?) {
                                adParam.run {
                                    reportAdClick()
                                }
                            }


                            override fun onADClosed(p0: NativeExpressADView?) {
                            }


                            override fun onADLeftApplication(p0: NativeExpressADView?) {
                            }


                            override fun onADOpenOverlay(p0: NativeExpressADView?) {
                            }


                            override fun onADCloseOverlay(p0: NativeExpressADView?) {
                            }

                        }).apply {
                        loadAD(adParam.adCount)
                    }
                } else {
                    // The ad is added, rendered and only then removed from the queue, so each view
                    // is shown once and never reused.
                    val ad = cache.first()
                    // Clearing first keeps exactly one ad in the container.
                    container.removeAllViews()
                    container.addView(ad)
                    // Render runs after the view is in the container; the exposure and click
                    // callbacks come from the listener of the load that produced this ad.
                    ad.render()

                    // The title comes from the data the qq SDK bound to the ad view.
                    logShowDataQQ(ad.boundData.title)

                    cache.removeFirst()
                }

            }
            AdSource.AD_TOUTIAO -> {
                val key = shareId ?: adParam.adsId
                val cache = cachedTTAds[key]

                if (cache == null || cache.isEmpty()) {
                    val adSlot = AdSlot.Builder()
                        .setCodeId(adParam.adsId)
                        .setSupportDeepLink(true)
                        .setAdCount(adParam.adCount)

                        .setExpressViewAcceptedSize(300f, 0f)//期望模板广告view的size,单位dp
                        .build()
                    val adNative = TTAdManagerHolder.get(adParam.appId).createAdNative(
                        FzApp.instance
                    )
                    adNative.loadNativeExpressAd(
                        adSlot,
                        object : TTAdNative.NativeExpressAdListener {
                            override fun onError(code: Int, message: String?) {
                                onAdFailed?.invoke()

                                logErrorTT(code, message)
                            }

                            override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {

                                list?.run {
                                    if (isNotEmpty()) {
                                        // Same queue replacement as in preloadIfEmpty, followed by
                                        // a recursive call that shows the first ad of this batch.
                                        cachedTTAds[key] = LinkedList<TTNativeExpressAd>(this)
                                        logLoadDataTT(size)

                                        superLoad(container, activity, shareId)
                                    }
                                }

                            }
                        })
                } else {
                    // Unlike qq ads, the TT ad is not added here; its rendered view reaches the
                    // container later, in onRenderSuccess.
                    val ad = cache.first()

                    // Set at show time, so clicks and shows report through the wrapper that shows
                    // the ad, whichever wrapper loaded it.
                    ad.setExpressInteractionListener(object :
                        TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(p0: View?, p1: Int) {
                            adParam.run {
                                reportAdClick()
                            }
                        }

                        override fun onAdShow(p0: View?, p1: Int) {
                            onAdShow?.invoke()
                            adParam.run {
                                reportAdShow()
                            }
                        }

                        // On a failed render the ad has already been dequeued, and the container
                        // keeps whatever it showed before.
                        override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                        }

                        // The old content is replaced only when rendering succeeds, and with the
                        // view the SDK passes in.
                        override fun onRenderSuccess(renderedView: View?, p1: Float, p2: Float) {
                            container.removeAllViews()
                            container.addView(renderedView)
                        }

                    })
                    // Takes the activity as given, which may be null.
                    ad.setDislikeCallback(
                        activity,
                        object : TTAdDislike.DislikeInteractionCallback {
                            // Shared by both choices, so choosing a reason and cancelling both
                            // clear the container and invoke onDislike.
                            val dislike = {
                                container.removeAllViews()
                                onDislike?.invoke()
                            }

                            override fun onShow() {

                            }

                            override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                                dislike()
                            }

                            override fun onCancel() {
                                dislike()
                            }
                        })
                    // Rendering runs asynchronously through the listener above; the ad is dequeued
                    // right after this call, before the render result arrives.
                    ad.render()

                    // The TT branch reads no title from the ad, so it logs fixed text in its
                    // place.
                    logShowDataTT("穿山甲sdk不提供标题信息")

                    cache.removeFirst()
                }
            }

            else -> {
                // Same as in preloadIfEmpty: an unknown source only logs, with no request and no
                // callback.
                Log.e("告广config", "${adParam.adsCode?.logPrefix()} --> [广告位类型配置错误]")


            }
        }
    }


}
