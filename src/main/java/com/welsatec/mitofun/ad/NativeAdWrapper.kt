/*
 * Loads GDT native unified ads and hands one ad at a time to the caller through onBindToView.
 * Before that hand-off, it attaches an event listener that forwards exposure, click, error and
 * status changes, and reports shows and clicks together with the ad's title and description.
 * loadAndShowAd binds a freshly loaded ad directly. preloadCache fills a queue in the
 * companion-level cachedMap, keyed by shareId or else adsId. loadAskCacheAndShowAd consumes that
 * queue, first loading and then calling itself again when the queue is empty. Because the map
 * lives in the companion, every wrapper instance shares the same queues.
 */
package com.welsatec.mitofun.ad

import com.welsatec.mitofun.base.FzApp
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import java.util.LinkedList

class NativeAdWrapper(override val adParam: AdParam) : AdWrapper() {
    var onAdShow: (() -> Unit)? = null
    var onAdClick: ((NativeUnifiedADData) -> Unit)? = null
    var onAdFailed: (() -> Unit)? = null
    var onAdStatusChange: ((NativeUnifiedADData) -> Unit)? = null
    /**
     * Where the caller attaches the ad data to its view; it is invoked only after the event
     * listener is set.
     */
    var onBindToView: ((NativeUnifiedADData) -> Unit)? = null

    fun loadAndShowAd() {
        NativeUnifiedAD(FzApp.instance, adParam.adsId, object: NativeADUnifiedListener {

            override fun onNoAD(p0: AdError) {
                onAdFailed?.invoke()
                logErrorQQ(p0)
            }

            override fun onADLoaded(p0: MutableList<NativeUnifiedADData>?) {
                // Only the first ad is bound. A null or empty result triggers no callback at all.
                if (p0.isNullOrEmpty().not()) {
                    p0!![0].apply {
                        setNativeAdEventListener(object : NativeADEventListener {
                            override fun onADExposed() {
                                onAdShow?.invoke()
                                adParam.reportAdShow(title, desc)
                            }

                            override fun onADClicked() {
                                onAdClick?.invoke(this@apply)
                                adParam.reportAdClick(title, desc)
                            }

                            override fun onADError(p0: AdError) {
                                onAdFailed?.invoke()
                                logErrorQQ(p0)
                            }

                            override fun onADStatusChanged() = onAdStatusChange?.invoke(this@apply) ?: Unit
                        })
                        // Binding comes after setNativeAdEventListener so that events raised by
                        // the bound view reach the listener.
                        onBindToView?.invoke(this)
                    }
                }
            }
        }).loadData(adParam.adCount)
    }

    fun loadAskCacheAndShowAd(shareId: String? = null) {
        val key = shareId ?: adParam.adsId
        // This check covers both a key that has never been loaded and a queue that has been
        // drained.
        if (cachedMap[key].isNullOrEmpty()) {
            NativeUnifiedAD(FzApp.instance, adParam.adsId, object: NativeADUnifiedListener {

                override fun onNoAD(p0: AdError) {
                    onAdFailed?.invoke()
                    logErrorQQ(p0)
                }

                override fun onADLoaded(p0: MutableList<NativeUnifiedADData>?) {
                    if (p0.isNullOrEmpty().not()) {
                        // The whole result is cached and the method recurses; the second call
                        // finds a non-empty queue and binds its head. An empty result stores
                        // nothing and does not recurse.
                        cachedMap[key] = LinkedList(p0)
                        loadAskCacheAndShowAd(shareId)
                    }
                }
            }).loadData(adParam.adCount)
        } else {
            cachedMap[key]!!.first().apply {
                setNativeAdEventListener(object : NativeADEventListener {
                    override fun onADExposed() {
                        onAdShow?.invoke()
                        adParam.reportAdShow(title, desc)
                    }

                    override fun onADClicked() {
                        onAdClick?.invoke(this@apply)
                        adParam.reportAdClick(title, desc)
                    }

                    // On this cached path, ad errors are only logged and onAdFailed is not
                    // invoked.
                    override fun onADError(p0: AdError) = logErrorQQ(p0)

                    override fun onADStatusChanged() = onAdStatusChange?.invoke(this@apply) ?: Unit
                })
                onBindToView?.invoke(this)
                // The head is removed after binding so that each cached ad is bound only once. For
                // example, a load of 3 ads binds ad 0 and leaves 2, so the next two calls need no
                // network request.
                cachedMap[key]!!.removeAt(0)
            }
        }
    }

    /**
     * Only fills the cache and never binds; call loadAskCacheAndShowAd to consume what it loads.
     */
    fun preloadCache(shareId: String? = null) {
        val key = shareId ?: adParam.adsId
        NativeUnifiedAD(FzApp.instance, adParam.adsId, object: NativeADUnifiedListener {

            override fun onNoAD(p0: AdError) {
                onAdFailed?.invoke()
                logErrorQQ(p0)
            }

            override fun onADLoaded(p0: MutableList<NativeUnifiedADData>?) {
                if (p0.isNullOrEmpty().not()) {
                    if (cachedMap[key] == null) {
                        cachedMap[key] = LinkedList(p0)
                    } else {
                        // New ads are appended to the end of the queue, so older cached ads are
                        // used first.
                        cachedMap[key]!!.addAll(p0!!)
                    }
                }
            }
        }).loadData(adParam.adCount)
    }

    companion object {
        /**
         * Shared by all instances for the life of the process, with shareIds and adsIds used as
         * keys in the same map.
         */
        private val cachedMap = hashMapOf<String, LinkedList<NativeUnifiedADData>>()
    }
}
